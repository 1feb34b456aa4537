/*
 * Serializable row for one returned item: its route code, primary ID, product description and
 * customer name, as ScanMgr.getItemsReturned lists them.
 */
package obvatia.dto.scan;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class DTOItemDetailsRouteReturns implements Serializable
{
    private final String routeCode;
    private final String primaryID;
    private final String productDescription;
    private final String customerName;
}
