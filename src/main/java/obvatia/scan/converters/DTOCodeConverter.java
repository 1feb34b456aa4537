/*
 * A JSF converter between workstation DTOCode objects and their ID string. Submitted IDs are
 * looked up in the login controller's workstation list, which is resolved through EL, and two
 * fixed labels stand for a new workstation.
 */
package obvatia.scan.converters;

import obvatia.dto.DTOCode;
import obvatia.scan.controller.LoginController;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "DTOCodeConverter")
public class DTOCodeConverter implements Converter
{

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value)
    {
        if ("".equals(value)) {
            return null;
        }
        // Either label yields a fresh DTOCode with ID -100 and empty text instead of a list
        // lookup, and this is checked before any parsing.
        if ("Add a new workstation".equals(value) || "anew".equals(value))
        {
            return new DTOCode(-100L, "");
        }
        else
        {
            ValueExpression vex = context.getApplication().getExpressionFactory().createValueExpression(
              context.getELContext(),"#{loginController}", LoginController.class);
            LoginController loginController = (LoginController) vex.getValue(context.getELContext());

            try
            {
                // Each element is compared against parseLong(value); an unknown ID gives null, and
                // a non-numeric value throws, which the catch turns into null.
                return loginController.getWorkstationList().stream()
                            .filter(item -> item.getID() == Long.parseLong(value))
                            .findFirst()
                            .orElse(null);
            }
            catch(Exception ex)
            {
                return null;
            }
        }
    }


    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object object)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof DTOCode)
        {
            return String.valueOf(((DTOCode) object).getID());
        }
        return null;
    }

}
