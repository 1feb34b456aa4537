/*
 * Serializable base for table forms. It holds the row list, the selected row, the export names and
 * a title that each subclass supplies. Rows per page come from ServletInitParams, so they follow
 * the servlet settings rather than the form.
 */
package obvatia.x.model;

import obvatia.scan.model.ServletInitParams;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public abstract class GenericTableForm<T> implements Serializable
{
    @Getter
    @Setter
    protected T currentObject;
    protected boolean valuesChanged;
    @Getter
    @Setter
    private List<T> objectsList;
    @Getter
    @Setter
    private String exportFileName;
    @Setter
    private String exportFileTitle;

    public abstract String getTableFormTitle();

    public String getRowsPerPageForGrids()
    {
        return ServletInitParams.getInstance().getRowsPerPageForGrids();
    }
}
