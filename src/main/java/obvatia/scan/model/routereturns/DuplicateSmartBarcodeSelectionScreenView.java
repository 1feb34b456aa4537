/*
 * Session-scoped holder for a list of duplicate smart barcode matches and the entry the user
 * selects from it.
 */
package obvatia.scan.model.routereturns;

import obvatia.dto.scan.DTOSmartBarcodeInfoRouteReturns;

import java.io.Serializable;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class DuplicateSmartBarcodeSelectionScreenView implements Serializable {

    private List<DTOSmartBarcodeInfoRouteReturns> infoList;
    private DTOSmartBarcodeInfoRouteReturns selectedInfoDto;


    /**
     * Only the list is cleared; selectedInfoDto keeps its last value.
     */
    public void reset()
    {
        setInfoList(null);
    }


    // #### GETTERS AND SETTERS ####

    public List<DTOSmartBarcodeInfoRouteReturns> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<DTOSmartBarcodeInfoRouteReturns> infoList) {
        this.infoList = infoList;
    }

    public DTOSmartBarcodeInfoRouteReturns getSelectedInfoDto() {
        return selectedInfoDto;
    }

    public void setSelectedInfoDto(DTOSmartBarcodeInfoRouteReturns selectedInfoDto) {
        this.selectedInfoDto = selectedInfoDto;
    }


}
