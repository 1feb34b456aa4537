/*
 * A UniqueItem of its own type, built from the same four values and adding nothing else.
 */
package obvatia.bl.scan;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;

public class RaggedItem extends UniqueItem
{
    public RaggedItem(long ID, String primaryID, Customer customer, Product product)
    {
        super(ID, primaryID, customer, product);
    }
}
