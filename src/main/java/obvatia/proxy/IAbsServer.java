package obvatia.proxy;

import obvatia.exceptions.ServerArchipelException;

import java.rmi.Remote;
import java.rmi.RemoteException;

// the ABSSolute server in its RMI registry: runs a method of its managers (obvatia.mgr)
public interface IAbsServer extends Remote
{
    String BINDING_NAME = "ABSSolute";

    Object invoke(String method, Object[] args) throws RemoteException, ServerArchipelException;
}
