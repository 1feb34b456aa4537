/*
 * Contract for an item that exposes its numeric ID, primary ID, customer and product.
 */
package obvatia.bl.scan;

import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;

public interface IUniqueItem
{
    long getID();

    String getPrimaryID();

    Customer getCustomer();

    Product getProduct();
}
