/*
 * Wraps an IBinder together with an interface descriptor to send parcels through it. fa creates a
 * request parcel headed by the descriptor token, and a or b transacts it synchronously. a returns
 * the reply, and b discards it after checking it for a remote exception.
 */
package com.google.android.gms.internal.flags;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy that sends request parcels through the wrapped binder under the given interface descriptor.
 */
public class zza implements IInterface {

  public final IBinder a;

  public final String b;

  public zza(IBinder binder, String descriptor) {
    this.a = binder;
    this.b = descriptor;
  }

  /**
   * The request parcel is always recycled. On success the reply is returned and the caller must
   * recycle it. On a transact or readException failure the reply is recycled before the exception
   * is rethrown.
   */
  public final Parcel a(int code, Parcel parcel) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      a.transact(code, parcel, data, 0);
      data.readException();
    } catch (RemoteException | RuntimeException e) {
      data.recycle();
      throw e;
    } finally {
      parcel.recycle();
    }
    return data;
  }

  @Override
  public IBinder asBinder() {
    return a;
  }

  /**
   * Both parcels are recycled on every path, and a remote exception still propagates through
   * readException.
   */
  public final void b(int code, Parcel parcel) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      a.transact(code, parcel, data, 0);
      data.readException();
    } finally {
      parcel.recycle();
      data.recycle();
    }
  }

  /**
   * The caller writes the arguments after the token and passes the parcel to a or b, which recycle
   * it.
   */
  public final Parcel fa() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(b);
    return parcel;
  }
}
