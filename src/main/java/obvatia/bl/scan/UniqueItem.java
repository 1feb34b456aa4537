/*
 * Immutable, serializable item with an ID, a primary ID, a customer and a product. Lombok adds the
 * constructor and the getters, and RaggedItem reuses them.
 */
package obvatia.bl.scan;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UniqueItem implements IUniqueItem, Serializable
{
    private final long ID;
    private final String primaryID;
    private final Customer customer;
    private final Product product;
}
