/*
 * A JSF converter that maps business unit DTOs to their numeric ID string for the page and back.
 * When reading a value, it resolves the login controller through EL and returns the item in its
 * business unit list whose ID matches.
 */
package obvatia.scan.converters;

import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.scan.controller.LoginController;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "DTOBusinessUnitConverter")
public class DTOBusinessUnitConverter implements Converter
{

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value)
    {
        // An empty submitted value means nothing is selected.
        if ("".equals(value)) {
            return null;
        }
        ValueExpression vex = context.getApplication().getExpressionFactory().createValueExpression(
          context.getELContext(),"#{loginController}", LoginController.class);
        LoginController loginController = (LoginController) vex.getValue(context.getELContext());

        try
        {
            // Returns null when no ID matches. A non-numeric value makes parseLong throw, and the
            // catch below turns that into null.
            return loginController.getBusinessUnitList().stream()
                        .filter(item -> item.getID() == Long.parseLong(value))
                        .findFirst()
                        .orElse(null);
        }
        catch(Exception ex)
        {
            return null;
        }
    }


    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object object)
    {
        if (object == null)
        {
            return null;
        }
        // Objects that are not DTOBusinessUnit render as null.
        if (object instanceof DTOBusinessUnit)
        {
            return String.valueOf(((DTOBusinessUnit) object).getID());
        }
        return null;
    }

}
