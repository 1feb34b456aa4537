/*
 * View-scoped table model for the route returns item details. Export naming is set from the
 * translated title after construction, and the controller stores the current route control here
 * for display.
 */
package obvatia.scan.model.routereturns;

import obvatia.bl.billing.RouteControl;
import obvatia.dto.scan.DTOItemDetailsRouteReturns;
import obvatia.scan.menu.WebDialog;
import obvatia.x.menu.IWebDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ItemsDetailsForm extends GenericTableForm<DTOItemDetailsRouteReturns>
{    
    private RouteControl currentRouteControl;


    @PostConstruct
    public void init()
    {
        initForm();
    }

    
    public IWebDialog getLicenseDialogCode()
    {
        return WebDialog.Full_Access_Dialog;
    }

    public void initForm()
    {
        // The export file name is the translated title with spaces removed; for example, "Items
        // Details" becomes "ItemsDetails".
        setExportFileName(UtilResources.translate("WebClient_RouteReturns_Res", "itemsDetails.title").replace(" ",""));
        setExportFileTitle(UtilResources.translate("WebClient_RouteReturns_Res", "itemsDetails.title"));
    }
    
    /**
     * The table title uses a different resource key from the export title.
     */
    public String getTableFormTitle()
    {
        return UtilResources.translate("WebClient_RouteReturns_Res", "itemsDetails.tableTitle");
    }


    public RouteControl getCurrentRouteControl()
    {
        return currentRouteControl;
    }

    public void setCurrentRouteControl(RouteControl currentRouteControl)
    {
        this.currentRouteControl = currentRouteControl;
    }
   
}
