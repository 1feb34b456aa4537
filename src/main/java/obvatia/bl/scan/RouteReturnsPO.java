/*
 * Serializable pairing of a non-pool unique item and a ragged item with the ID of their route
 * transaction.
 */
package obvatia.bl.scan;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RouteReturnsPO implements Serializable
{
    private final UniqueItemNonPool uniqueItemNonPool;
    private final RaggedItem raggedItem;
    private final long routeTransactionId;
}
