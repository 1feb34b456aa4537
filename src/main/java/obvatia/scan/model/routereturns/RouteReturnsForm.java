/*
 * Session-scoped state for the route returns screen: the selected route control, the scanned and
 * expected totals that drive a two-slice donut chart, per-product-group counts still to scan, and
 * the last scan result (RouteReturnsPO) with its warning and message fields for dialogs.
 * reInitForm returns everything to an empty start, while reset clears only the scan result and the
 * flags. The getters that describe the scanned item prefer the non-pool unique item over the
 * ragged item and return empty or -1 values when neither is present.
 */
package obvatia.scan.model.routereturns;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.scan.IUniqueItem;
import obvatia.bl.scan.RagReason;
import obvatia.bl.scan.RaggedItem;
import obvatia.bl.scan.RouteReturnsPO;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemNonPool;
import obvatia.dto.DTONumber;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.controller.routereturns.WarningTypes;
import obvatia.scan.menu.WebDialog;
import obvatia.x.menu.IWebDialog;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import org.primefaces.model.chart.DonutChartModel;

@Named
@SessionScoped
public class RouteReturnsForm extends GenericTableForm<RouteControl>
{
    /**
     * The same constant is exposed to pages through getMessageDisplayTime.
     */
    public final static long MESSAGE_DISPLAY_TIME_MS = 3000;
        
    private DonutChartModel itemsRemainingChart;
    /**
     * This and totalExpected are the numerator and denominator of the donut percentage.
     */
    private int totalScanned;
    private int totalExpected;
    private boolean plantHasDepots;
    /**
     * Read once in the constructor; a value of 0 keeps the middle buttons disabled whatever the
     * flag says.
     */
    private int ssRouteReturnItemReduction;
    /**
     * Entries are keyed by product group ID and hold a count that refreshToScanProducts lowers.
     */
    private List<DTONumber> displayedToScanProducts;
    private boolean middleButtonsEnabled;
    
    // temporary data for dialogs    
    private RouteReturnsPO routeReturnsPO;
    private String message;
    private boolean warningAccepted;
    private WarningTypes warningType;
    private Date drivingDate;
    private RagReason ragReason;

    
    public RouteReturnsForm()
    {
        ssRouteReturnItemReduction = Utils.getProxy().getIntegerSettingValue("ROUTERETURNITEMREDUCTION");
    }


    @PostConstruct
    public void init()
    {
        initForm();
    }
    
    public IWebDialog getLicenseDialogCode()
    {
        return WebDialog.Full_Access_Dialog;
    }

    /**
     * Runs the state reset first and then queries whether the plant has depots.
     */
    public void initForm()
    {
        reInitForm();
        readPlantDepots();
    }
    
    public void reInitForm()
    {
        valuesChanged = false;
        setCurrentObject(null);
        setDrivingDate(null);
        setRouteReturnsPO(null);
        // The chart starts at 0 scanned and 100 remaining.
        createDonutModels(0);
        setTotalExpected(0);
        setTotalScanned(0);
        resetToScanProducts();
        setMiddleButtonsEnabled(false);
        setWarningAccepted(false);
    }
    
    public String getTableFormTitle()
    {
        return "";
    }

    private void createDonutModels(long scannedPercent)
    {
        itemsRemainingChart = initDonutModel(scannedPercent);
        itemsRemainingChart.setShowDatatip(false);
        itemsRemainingChart.setShadow(false);
        itemsRemainingChart.setExtender("skinDonut");
    }


    public void updateDonutModels()
    {
        //Donut model
        long percent = Math.round(getTotalScanned() * 100.0 / getTotalExpected());
        createDonutModels(percent);
    }
    
    
    private DonutChartModel initDonutModel(long scannedPercent)
    {
        DonutChartModel model = new DonutChartModel();
        // LinkedHashMap keeps the slice order with scanned first and remaining second.
        Map<String, Number> circle1 = new LinkedHashMap<>();
        circle1.put("scanned", scannedPercent);
        circle1.put("remaining", 100 - scannedPercent);
        model.addCircle(circle1);
        return model;
    }

    public DonutChartModel getItemsRemainingChart()
    {
        return itemsRemainingChart;
    }

    public void setItemsRemainingChart(DonutChartModel itemsRemainingChart)
    {
        this.itemsRemainingChart = itemsRemainingChart;
    }

    public boolean isMiddleButtonsEnabled()
    {
        // The stored flag counts only when the reduction setting is non-zero.
        return ssRouteReturnItemReduction != 0 && middleButtonsEnabled;
    }

    public void setMiddleButtonsEnabled(boolean middleButtonsEnabled)
    {
        this.middleButtonsEnabled = middleButtonsEnabled;
    }

    public List<DTONumber> getDisplayedToScanProducts()
    {
        return displayedToScanProducts;
    }

    public void setDisplayedToScanProducts(List<DTONumber> displayedToScanProducts)
    {
        this.displayedToScanProducts = displayedToScanProducts;
    }
    
    public boolean itemsDetailsBtnDisabled()
    {
        // True while no route control is selected.
        return currentObject == null;
    }

    public boolean routeCompleteBtnDisabled()
    {
        // Completion stays disabled while the middle buttons are active after a scan, as well as
        // when there is no route or the route is already completed.
        return currentObject == null ||
               isMiddleButtonsEnabled() ||
               currentObject.getReturnStatus() == 3; // means 'completed'
    }

    public void readPlantDepots()
    {        
        BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");

        // Without a business unit, plantHasDepots keeps its previous value. Only
        // ServerArchipelException is caught, so other failures reach the caller.
        if (bu != null)
        {
            try
            {
                plantHasDepots = Utils.getProxy().getPlantMgr().existDepotsForPlant(bu.getPlant().getID());
            }
            catch(ServerArchipelException ex)
            {
                ExceptionHandler.handleException(ex.getMessage(), ex);
            }
        }
    }

    public boolean isPlantHasDepots()
    {
        return plantHasDepots;
    }

    public void setPlantHasDepots(boolean plantHasDepots)
    {
        this.plantHasDepots = plantHasDepots;
    }
    
    /**
     * Unlike reInitForm, this keeps the route, the totals, the chart and the to-scan counts.
     */
    public void reset()
    {
        setRouteReturnsPO(null);
        setMiddleButtonsEnabled(false);
        setWarningAccepted(false);
    }

    public void actionAfterProcessScan()
    {
        // A processed scan enables the middle buttons and requires any warning to be accepted
        // again.
        setMiddleButtonsEnabled(true);
        setWarningAccepted(false);
    }

    public void refreshToScanProducts()
    {
        // Only a non-pool unique item with a product group lowers a count. Every entry whose ID
        // equals that group is decremented by one, so a count of 5 becomes 4, and a ragged item
        // leaves the list unchanged.
        if (displayedToScanProducts != null && routeReturnsPO != null)
        {
            UniqueItem ui = routeReturnsPO.getUniqueItemNonPool();
            if (ui != null && ui.getProduct() != null && ui.getProduct().getProductGroup() != null)
            {
                long productGroupID = ui.getProduct().getProductGroup().getID();
                displayedToScanProducts.stream()
                                    .filter(dto -> dto.getID() == productGroupID)
                                    .forEach(dto -> dto.setNumber(dto.getNumber() - 1));
            }
        }
    }

    public void resetToScanProducts()
    {
        // A new list is assigned instead of clearing the old one, so earlier references keep their
        // contents.
        displayedToScanProducts = new ArrayList<>();
    }
    
    public int getTotalScanned()
    {
        return totalScanned;
    }

    public void setTotalScanned(int totalScanned)
    {
        this.totalScanned = totalScanned;
    }

    public int getTotalExpected()
    {
        return totalExpected;
    }

    public void setTotalExpected(int totalExpected)
    {
        this.totalExpected = totalExpected;
    }
    
    public void increaseScanned()
    {
        this.totalScanned++;
    }
    
    public UniqueItemNonPool getUi()
    {
        return routeReturnsPO != null ? routeReturnsPO.getUniqueItemNonPool() : null;
    }
    
    public RaggedItem getRaggedItem()
    {
        return routeReturnsPO != null ? routeReturnsPO.getRaggedItem() : null;
    }
    
    private boolean isNoScannedItem()
    {
        // True when there is no scan result, or when the result holds neither a non-pool item nor
        // a ragged item.
        return routeReturnsPO == null ||
               (routeReturnsPO.getUniqueItemNonPool() == null && routeReturnsPO.getRaggedItem() == null);
    }

    public IUniqueItem getScannedItem()
    {
        if (isNoScannedItem())
        {
            return null;
        }
        
        // When both are present, the non-pool unique item wins over the ragged item.
        return routeReturnsPO.getUniqueItemNonPool() != null ? 
               routeReturnsPO.getUniqueItemNonPool() : 
               routeReturnsPO.getRaggedItem();
    }
    
    public boolean hasValidItemID()
    {
        // An item with ID 0 or below counts as having no valid ID.
        return getScannedItem() != null &&
               getScannedItem().getID() > 0;
    }
    
    public String getPrimaryID()
    {
        return getScannedItem() != null &&
               getScannedItem().getPrimaryID() != null ? 
               getScannedItem().getPrimaryID() : 
               "";
    }
    
    public String getCustomerName()
    {
        return getScannedItem() != null &&
               getScannedItem().getCustomer() != null ?
               getScannedItem().getCustomer().getName() : 
               "";
    }

    /**
     * Returns -1 when there is no scanned item or it has no customer.
     */
    public long getCustomerID()
    {
        return getScannedItem() != null &&
               getScannedItem().getCustomer() != null ? 
               getScannedItem().getCustomer().getID() :
               -1;
    }

    public String getProductDescription()
    {
        return getScannedItem() != null &&
               getScannedItem().getProduct() != null ?
               getScannedItem().getProduct().getDescription() : 
               "";
    }
    
    public boolean isVisibleDetails()
    {
        // This is the negation of isNoScannedItem.
        return routeReturnsPO != null && 
               (routeReturnsPO.getUniqueItemNonPool() != null || routeReturnsPO.getRaggedItem() != null);
    }

    public void setRouteReturnsPO(RouteReturnsPO routeReturnsPO)
    {
        this.routeReturnsPO = routeReturnsPO;
    }
    
    public RouteReturnsPO getRouteReturnsPO()
    {
        return this.routeReturnsPO;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public boolean isWarningAccepted()
    {
        return warningAccepted;
    }

    public void setWarningAccepted(boolean warningAccepted)
    {
        this.warningAccepted = warningAccepted;
    }

    public long getMessageDisplayTime()
    {
        return MESSAGE_DISPLAY_TIME_MS;
    }

    public WarningTypes getWarningType()
    {
        return warningType;
    }

    public void setWarningType(WarningTypes warningType)
    {
        this.warningType = warningType;
    }

    public Date getDrivingDate()
    {
        return drivingDate;
    }

    public void setDrivingDate(Date drivingDate)
    {
        this.drivingDate = drivingDate;
    }

    public long getRouteTransactionID()
    {
        // Returns -1 when no scan result is held.
        return this.routeReturnsPO != null ? 
               this.routeReturnsPO.getRouteTransactionId() :
               -1;
    }

    public RagReason getRagReason()
    {
        return ragReason;
    }

    public void setRagReason(RagReason ragReason)
    {
        this.ragReason = ragReason;
    }
}
