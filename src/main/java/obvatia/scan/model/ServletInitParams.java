/*
 * One shared, mutable store of servlet init parameters, all kept as strings. GenericTableForm
 * reads rowsPerPageForGrids from it, so this store must be filled before pages use it.
 */
package obvatia.scan.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ServletInitParams
{
    private static final ServletInitParams INSTANCE = new ServletInitParams();

    private String nsServer;
    private String nsPort;
    private String initialContextFactory;
    private String noRevision;
    private String debugMode;
    private String rowsPerPageForGrids;

    public static ServletInitParams getInstance()
    {
        return INSTANCE;
    }
}
