package app.api;

import eb.f0_2;

import retrofit2.b0_2;

import java.util.List;

import kc.a_2;
import kc.f_2;
import kc.o_2;
import kc.w_2;
import kc.y_2;

/**
 * Both calls return an l_2; queryDevices yields QueryResult items for a ManualQuery.
 */
public interface DeviceApi {

    @o_2(".")
    io.reactivex.rxjava3.core.l_2<List<QueryResult>> queryDevices(@a_2 ManualQuery manualQuery);

    @f_2
    @w_2
    io.reactivex.rxjava3.core.l_2<b0_2<f0_2>> fetchByUrl(@y_2 String url);
}
