/*
 * Serializable product with a description and the group it belongs to.
 */
package obvatia.bl.product;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Product implements Serializable
{
    private final String description;
    private final ProductGroup productGroup;
}
