// A stand-in for the ABSSolute application server: an RMI server answering from abs-data.txt. Args: [port] [data file]
package obvatia.stubs;

import obvatia.bl.*;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.*;
import obvatia.dto.DTOCode;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.dto.scan.DTOItemDetailsRouteReturns;
import obvatia.exceptions.ServerArchipelException;
import obvatia.mgr.*;
import obvatia.proxy.IAbsServer;

import java.io.IOException;
import java.lang.reflect.*;
import java.nio.file.*;
import java.rmi.registry.*;
import java.rmi.server.UnicastRemoteObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.*;

public class AbsServerStub implements IAbsServer, SystemMgr, ScanMgr, PlantMgr, BillingMgr, ServerVersionCheckMgr
{
    // ID and user of the open sessions
    public final Map<Long, String> sessions = new ConcurrentHashMap<>();

    private final Map<String, List<String[]>> data = new ConcurrentHashMap<>();
    private final AtomicLong nextSessionID = new AtomicLong(1);
    private Registry registry;

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        start(port, args.length > 1 ? args[1] : "stubs/abs-data.txt");
        System.out.println("ABSSolute Server stand-in listening on RMI registry port " + port);
    }

    public static AbsServerStub start(int port, String dataFileName) throws IOException
    {
        System.setProperty("java.rmi.server.hostname", "localhost");
        AbsServerStub stub = new AbsServerStub();
        for (String line : Files.readAllLines(Paths.get(dataFileName)))
        {
            if (!line.isBlank() && !line.startsWith("#"))
            {
                String[] row = line.trim().split("\\|");
                stub.data.computeIfAbsent(row[0], type -> new CopyOnWriteArrayList<>()).add(row);
            }
        }
        stub.registry = LocateRegistry.createRegistry(port);
        stub.registry.rebind(BINDING_NAME, UnicastRemoteObject.exportObject(stub, 0));
        return stub;
    }

    public void stop() throws IOException
    {
        UnicastRemoteObject.unexportObject(this, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }

    public Object invoke(String method, Object[] args) throws ServerArchipelException
    {
        try
        {
            for (Class<?> manager : getClass().getInterfaces())
            {
                for (Method candidate : manager.getMethods())
                {
                    if (candidate.getName().equals(method))
                    {
                        return candidate.invoke(this, args);
                    }
                }
            }
            throw new ServerArchipelException("Unknown method " + method);
        }
        catch (InvocationTargetException ex)
        {
            throw ex.getCause() instanceof ServerArchipelException ? (ServerArchipelException) ex.getCause()
                    : new ServerArchipelException(ex.getCause().toString());
        }
        catch (ReflectiveOperationException | IllegalArgumentException ex)
        {
            throw new ServerArchipelException(ex.toString());
        }
    }

    private Stream<String[]> rows(String type)
    {
        return data.getOrDefault(type, new ArrayList<>()).stream();
    }

    private static long id(String value)
    {
        return Long.parseLong(value);
    }

    private static <T> List<T> list(Stream<T> stream)
    {
        return stream.collect(Collectors.toCollection(ArrayList::new));
    }

    private String value(String type, String key, int column)
    {
        return rows(type).filter(row -> row[1].equals(key)).map(row -> row[column]).findFirst().orElse(null);
    }

    public String getExpectedVersion(VersionEnum module)
    {
        return value("version", module.name(), 2);
    }

    public int getSelfTestStatus()
    {
        return data.isEmpty() ? 1 : 0;
    }

    // a licence check: the stand-in licenses no module
    public boolean hasModule(ABSModules module)
    {
        return false;
    }

    public int getIntegerSettingValue(String name)
    {
        String value = value("setting", name, 2);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public List<DTOBusinessUnit> getBusinessUnitList()
    {
        return list(rows("businessunit").map(row -> new DTOBusinessUnit(id(row[1]), row[2])));
    }

    public List<DTOCode> getWorkstationList()
    {
        return list(rows("workstation").map(row -> new DTOCode(id(row[1]), row[2])));
    }

    public synchronized long login(String userName, String password, DTOCode workstation) throws ServerArchipelException
    {
        if (rows("user").noneMatch(row -> row[1].equals(userName) && row[2].equals(password)))
        {
            throw new ServerArchipelException("Wrong user name or password");
        }
        if (workstation.getID() == -100L)
        {
            long ID = rows("workstation").mapToLong(row -> id(row[1])).max().orElse(0) + 1;
            data.get("workstation").add(new String[] {"workstation", String.valueOf(ID), "WS-" + ID});
        }
        long sessionID = nextSessionID.getAndIncrement();
        sessions.put(sessionID, userName);
        return sessionID;
    }

    public void logout(long sessionID)
    {
        sessions.remove(sessionID);
    }

    public BusinessUnit getBusinessUnit(long businessUnitID)
    {
        return new BusinessUnit(new Plant(id(value("businessunit", String.valueOf(businessUnitID), 3))));
    }

    public Language getLanguage(String userName)
    {
        return new Language(id(value("user", userName, 3)));
    }

    public List<DTOItemDetailsRouteReturns> getItemsReturned(long routeControlID, long languageID, boolean showRouteCode)
    {
        String routeCode = showRouteCode ? value("route", String.valueOf(routeControlID), 2) : null;
        return list(rows("item").filter(row -> id(row[1]) == routeControlID)
                .map(row -> new DTOItemDetailsRouteReturns(routeCode, row[2], rows("product")
                        .filter(product -> product[1].equals(row[3]) && id(product[2]) == languageID)
                        .map(product -> product[3]).findFirst().orElse(""), row[4])));
    }

    public List<Depot> getAllDepotsForDay(long day, long plantID, boolean withInactive)
    {
        return list(rows("depot").filter(row -> id(row[4]) == plantID && (withInactive || row[5].equals("1"))
                && (day == -1 || row[6].contains(String.valueOf(day)))).map(AbsServerStub::depot));
    }

    private static Depot depot(String[] row)
    {
        Depot depot = new Depot();
        depot.setID(id(row[1]));
        depot.setCode(row[2]);
        depot.setDescription(row[3]);
        return depot;
    }

    public boolean existDepotsForPlant(long plantID)
    {
        return rows("depot").anyMatch(row -> id(row[4]) == plantID);
    }

    public List<RouteControl> getRouteControlWithPAStatusImported(long drivingDate, long plantID, long depotID)
    {
        return list(rows("route").filter(row -> id(row[3]) == drivingDate && id(row[4]) == plantID && id(row[5]) == depotID
                && row[6].equals("IMPORTED"))
                .map(row -> new RouteControl(id(row[1]), row[2], java.sql.Date.valueOf(LocalDate.parse(row[3],
                        DateTimeFormatter.BASIC_ISO_DATE)), rows("depot").filter(depot -> depot[1].equals(row[5]))
                        .map(AbsServerStub::depot).findFirst().orElse(null), Integer.parseInt(row[7]))));
    }
}
