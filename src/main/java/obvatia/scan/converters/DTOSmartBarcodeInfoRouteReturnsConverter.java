/*
 * Converts a smart barcode info DTO to its ID string and back, with no lookup at all.
 */
package obvatia.scan.converters;

import obvatia.dto.scan.DTOSmartBarcodeInfoRouteReturns;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "DTOSmartBarcodeInfoRouteReturnsConverter")
public class DTOSmartBarcodeInfoRouteReturnsConverter implements Converter
{

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value)
    {
        if ("".equals(value))
        {
            return null;
        }

        DTOSmartBarcodeInfoRouteReturns dto = new DTOSmartBarcodeInfoRouteReturns();
        // The new DTO carries only the parsed ID. A non-numeric or null value throws
        // NumberFormatException, because this converter has no catch.
        dto.setID(Long.parseLong(value));
        return dto;
    }


    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object object)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof DTOSmartBarcodeInfoRouteReturns)
        {
            // The round trip keeps only the ID; other fields are lost.
            return String.valueOf(((DTOSmartBarcodeInfoRouteReturns) object).getID());
        }
        return null;
    }

}
