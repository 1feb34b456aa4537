/*
 * Holds only an enum naming three successive steps of choosing a wearer's item.
 */
package obvatia.util;

public class SmartBarcodeUtils
{
    public enum SelectionSteps
    {
        SELECT_WEARER_EMPLOYMENT,
        SELECT_WEARER_INVENTORY_PRODUCT,
        SELECT_WEARER_INVENTORY_SIZE
    }
}
