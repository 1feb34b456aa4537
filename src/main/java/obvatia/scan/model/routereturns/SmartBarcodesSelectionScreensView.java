/*
 * Holds one session's state for a selection that runs over wearer, product and size steps: the
 * candidate list for each step, the entry chosen at each step, and the step at which the selection
 * began. reset clears the three lists and returns the starting step to the wearer step, but leaves
 * the chosen entries unchanged. The two back flags compare the starting step with the product and
 * size steps, and the size dialog's back target depends on whether a product list is present.
 */
package obvatia.scan.model.routereturns;

import obvatia.dto.DTOCodeDouble;
import obvatia.util.ABSStringUtils;
import obvatia.util.ABSSystemUtils;
import obvatia.util.SmartBarcodeUtils;

import java.io.Serializable;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

/**
 * Session scope gives each HTTP session its own instance, and container passivation of that
 * instance is why the class is Serializable.
 */
@SessionScoped
@Named
public class SmartBarcodesSelectionScreensView implements Serializable {

    private List<DTOCodeDouble> wearersList;
    private List<DTOCodeDouble> productsList;
    private List<DTOCodeDouble> sizesList;

    /**
     * Set by reset to SELECT_WEARER_EMPLOYMENT; both isGoBack methods read it, so it should be set
     * before a dialog asks for them.
     */
    private SmartBarcodeUtils.SelectionSteps firstSelectionScreen;

    private DTOCodeDouble selectedWearerDto;
    private DTOCodeDouble selectedProductDto;
    private DTOCodeDouble selectedSizeDto;

    /**
     * Call before a new selection; the selected DTOs from a previous run are not cleared here.
     */
    public void reset() {
        setWearersList(null);
        setProductsList(null);
        setSizesList(null);
        setFirstSelectionScreen(SmartBarcodeUtils.SelectionSteps.SELECT_WEARER_EMPLOYMENT);
    }

    public List<DTOCodeDouble> getWearersList() {
        return wearersList;
    }

    public void setWearersList(List<DTOCodeDouble> wearersList) {
        this.wearersList = wearersList;
    }

    public List<DTOCodeDouble> getProductsList() {
        return productsList;
    }

    public void setProductsList(List<DTOCodeDouble> productsList) {
        this.productsList = productsList;
    }

    public List<DTOCodeDouble> getSizesList() {
        return sizesList;
    }

    public void setSizesList(List<DTOCodeDouble> sizesList) {
        this.sizesList = sizesList;
    }

    public SmartBarcodeUtils.SelectionSteps getFirstSelectionScreen() {
        return firstSelectionScreen;
    }

    public void setFirstSelectionScreen(SmartBarcodeUtils.SelectionSteps firstSelectionScreen) {
        this.firstSelectionScreen = firstSelectionScreen;
    }

    public String formatDouble(double d) {
        return ABSStringUtils.getDouble(d, '.', 0);
    }

    /**
     * Returns false only when the selection started at the product step, e.g. firstSelectionScreen
     * = SELECT_WEARER_INVENTORY_PRODUCT gives false, SELECT_WEARER_EMPLOYMENT gives true.
     */
    public boolean isGoBackFromProductDialog() {
        return firstSelectionScreen != SmartBarcodeUtils.SelectionSteps.SELECT_WEARER_INVENTORY_PRODUCT;
    }

    /**
     * Same rule for the size step: false only when the size dialog was the starting screen.
     */
    public boolean isGoBackFromSizeDialog() {
        return firstSelectionScreen != SmartBarcodeUtils.SelectionSteps.SELECT_WEARER_INVENTORY_SIZE;
    }

    public DTOCodeDouble getSelectedWearerDto() {
        return selectedWearerDto;
    }

    public void setSelectedWearerDto(DTOCodeDouble selectedWearerDto) {
        this.selectedWearerDto = selectedWearerDto;
    }

    public DTOCodeDouble getSelectedProductDto() {
        return selectedProductDto;
    }

    public void setSelectedProductDto(DTOCodeDouble selectedProductDto) {
        this.selectedProductDto = selectedProductDto;
    }

    public DTOCodeDouble getSelectedSizeDto() {
        return selectedSizeDto;
    }

    public void setSelectedSizeDto(DTOCodeDouble selectedSizeDto) {
        this.selectedSizeDto = selectedSizeDto;
    }

    public String getDialogToOpenWhenGoingBackFromSizeDialog() {
        // go back to the product dialog only when products were offered
        if (!ABSSystemUtils.isEmpty(productsList)) {
            return "selectProductDialog";
        }

        // Reached when ABSSystemUtils.isEmpty reports the product list empty, so going back from
        // the size dialog skips to the wearer dialog.
        return "selectWearerDialog";
    }

}
