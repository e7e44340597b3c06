// Stand-in for the AdMob SDK under its minified names (not served here). No ad service exists: nothing ever loads.
package r5;

import android.os.RemoteException;

import s4.c_2;

/** The native ad loader's builder; I2 builds it. */
public class ck2 {
    public c_2 listener;

    public void E1(i5_2 loadedListener) throws RemoteException {
    }

    public void R2(q2_2 options) throws RemoteException {
    }

    public void B1(ri2 adListener) throws RemoteException {
        listener = adListener.listener;
    }

    public ck2 I2() throws RemoteException {
        return this;
    }
}
