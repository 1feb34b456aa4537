/*
 * Holds the web module's own version and the version the server expects, in one shared instance,
 * and compares the two. fillVersionForWebModule reads Implementation-Version from
 * META-INF/MANIFEST.MF under the web-app path and asks ServerVersionCheckMgr for the expected
 * version. checkVersion throws InvalidVersionException when the two differ, and it can ignore the
 * last dotted part of each. Until the fill has run, both values are null, so checkVersion throws.
 */
package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.mgr.ServerVersionCheckMgr;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class Version
{
    private static final Version INSTANCE = new Version();

    private String absWebVersionFull;
    private String serverVersion;

    public static Version getInstance()
    {
        return INSTANCE;
    }

    public void fillVersionForWebModule(ServerVersionCheckMgr serverVersionCheckMgr, PrintWriter errorLog, String webAppPath,
            VersionEnum module) throws ServerArchipelException
    {
        try (InputStream in = new FileInputStream(webAppPath + "/META-INF/MANIFEST.MF"))
        {
            absWebVersionFull = new Manifest(in).getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        }
        catch (IOException ex)
        {
            // An unreadable manifest, like one without the attribute, leaves the version null, and
            // the later checkVersion then fails instead of this method.
            absWebVersionFull = null;
            errorLog.println("Cannot read the version of " + module + ": " + ex);
        }
        serverVersion = serverVersionCheckMgr.getExpectedVersion(module);
    }

    public String getAbsWebVersion()
    {
        return withoutRevision(absWebVersionFull);
    }

    public String getAbsWebVersionFull()
    {
        return absWebVersionFull;
    }

    public void checkVersion(int moduleID, boolean noRevision) throws InvalidVersionException
    {
        String webVersion = noRevision ? getAbsWebVersion() : absWebVersionFull;
        if (webVersion == null || !webVersion.equals(noRevision ? withoutRevision(serverVersion) : serverVersion))
        {
            throw new InvalidVersionException("Invalid version of web module " + moduleID + ": " + absWebVersionFull
                    + "\nThe ABSSolute Server expects version " + serverVersion);
        }
    }

    private static String withoutRevision(String version)
    {
        return version == null ? null : version.replaceAll("\\.[^.]*$", "");
    }
}
