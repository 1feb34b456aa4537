package obvatia.scan.converters;

import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.scan.controller.LoginController;

import java.util.Optional;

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
        if ("".equals(value)) {
            return null;
        }
        ValueExpression vex = context.getApplication().getExpressionFactory().createValueExpression(
          context.getELContext(),"#{loginController}", LoginController.class);
        LoginController loginController = (LoginController) vex.getValue(context.getELContext());

        try
        {
            Optional<DTOBusinessUnit> firstDTOBusinessUnit = loginController.getBusinessUnitList().stream()
                        .filter(item -> item.getID() == Long.parseLong(value))
                        .findFirst();

            if (!firstDTOBusinessUnit.isPresent())
            {
                return null;
            }
            return firstDTOBusinessUnit.get();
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
        if (object instanceof DTOBusinessUnit)
        {
            DTOBusinessUnit obj = (DTOBusinessUnit) object;
            return String.valueOf(obj.getID());
        }
        return null;
    }

}
