/*
 * Serializable product group identified by its ID alone.
 */
package obvatia.bl.product;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ProductGroup implements Serializable
{
    private final long ID;
}
