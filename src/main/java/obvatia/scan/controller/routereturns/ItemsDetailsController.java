/*
 * Backs the route returns items-details view by loading the returned items for the route control
 * currently selected in the session-scoped RouteReturnsForm into this view-scoped
 * ItemsDetailsForm. The route-sorting module flag and the route code check setting are read before
 * the item query, because the query is passed the same show-route-code decision that the view
 * uses.
 */
package obvatia.scan.controller.routereturns;

import obvatia.bl.ABSModules;
import obvatia.bl.customer.Language;
import obvatia.dto.scan.DTOItemDetailsRouteReturns;
import obvatia.scan.menu.WebPage;
import obvatia.scan.model.routereturns.ItemsDetailsForm;
import obvatia.scan.model.routereturns.RouteReturnsForm;
import obvatia.x.controller.AbstractController;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ItemsDetailsController extends AbstractController<DTOItemDetailsRouteReturns,ItemsDetailsForm>
{
    private boolean hasRouteSorting;
    private int ssRouteCodeCheck;
    
    @Inject
    private ItemsDetailsForm form;
    
    @Inject
    private RouteReturnsForm parentForm;

    
    @Override
    @PostConstruct
    public void init()
    {
        loadTableRecords();
    }

    
    public void loadTableRecords()
    {
        try
        {
            // Copies the parent's selection so the details form can show which route the table
            // belongs to.
            form.setCurrentRouteControl(parentForm.getCurrentObject());

            Language language = (Language) Utils.getHttpSessionAttr("currentLanguage");
            
            hasRouteSorting = Utils.getProxy().hasModule(ABSModules.ROUTESORTING);
            ssRouteCodeCheck = Utils.getProxy().getIntegerSettingValue("ROUTECODECHECK");
                
            // A null parent selection or a missing session language throws here, and the catch
            // passes it to the exception handler, so the table is never filled.
            form.setObjectsList(Utils.getProxy().getScanMgr().getItemsReturned(parentForm.getCurrentObject().getID(), language.getID(), isShowRouteCodeColumn()));
        }
        catch(Exception ex)
        {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    
    @Override
    public ItemsDetailsForm getForm()
    {
        return this.form;
    }

    public String actionGoToParentPage()
    {
        return WebPage.ROUTE_RETURNS.getNameRedirect();
    }

    @Override
    public void setForm(ItemsDetailsForm form)
    {
        // the form is injected
    }
    
    public boolean isShowRouteCodeColumn()
    {
        // The column needs both conditions; for example, with the module present but the setting
        // at 1 the result is false.
        return hasRouteSorting && ssRouteCodeCheck == 2;
    }
}
