/*
 * Answers Flutter method-channel calls by sending "requestRoutes" to a bicycle router taken from
 * the MapKit transport factory. Each request turns the argument maps into RequestPoints and starts
 * a routing session. A BicycleRouteListener answers the channel result later. The session is
 * wrapped and stored in a map under the caller-supplied session id, and SessionCleaner lets a
 * wrapper remove its own entry.
 */
package unnamed;

import android.content.Context;

import com.yandex.mapkit.RequestPoint;
import com.yandex.mapkit.transport.TransportFactory;
import com.yandex.mapkit.transport.bicycle.BicycleRouter;
import com.yandex.mapkit.transport.bicycle.Session;
import com.yandex.mapkit.transport.bicycle.VehicleType;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BicycleRoutesPlugin implements MethodChannel.MethodCallHandler {
	public final BicycleRouter router;
	public final BinaryMessenger messenger;
	/**
	 * Keyed by the caller's sessionId; a request that reuses an id replaces the earlier wrapper in
	 * the map.
	 */
	public final Map<Integer, BicycleSession> sessions = new HashMap<>();

	public BicycleRoutesPlugin(Context context, BinaryMessenger messenger) {
		// The factory is given the context before getInstance is asked for the router.
		TransportFactory.initialize(context);
		router = TransportFactory.getInstance().createBicycleRouter();
		this.messenger = messenger;
	}

	/**
	 * Inner class, so each instance reaches this plugin's sessions map; one is handed to every
	 * BicycleSession wrapper.
	 */
	public class SessionCleaner {
		public void removeSession(int id) {
			sessions.remove(id);
		}
	}

	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		switch (call.method) {
			case "requestRoutes":
				handleRequestRoutes(call, result);
				break;
			default:
				// Any method name other than "requestRoutes" is reported back as not implemented.
				result.notImplemented();
		}
	}

	public final void handleRequestRoutes(MethodCall call, MethodChannel.Result result) {
		@SuppressWarnings("unchecked")
		Map<String, Object> args = (Map<String, Object>) call.arguments;

		final Integer sessionId = (Integer) args.get("sessionId");

		@SuppressWarnings("unchecked")
		List<Map<String, Object>> pointsArg = (List<Map<String, Object>>) args.get("points");

		List<RequestPoint> points = new ArrayList<>();

		for (Map<String, Object> point : pointsArg) {
			points.add(Converters.toRequestPoint(point));
		}

		// The vehicle type is an ordinal into VehicleType.values(), so 0 picks the first constant.
		// An index outside the array throws ArrayIndexOutOfBoundsException before any session
		// starts. The channel result is answered by the listener, not here.
		Session session = router.requestRoutes(
				points,
				VehicleType.values()[(int) args.get("bicycleVehicleType")],
				new BicycleRouteListener(result)
		);

		BicycleSession sessionWrapper = new BicycleSession(
				sessionId,
				session,
				messenger,
				new SessionCleaner()
		);
		// Stored only after requestRoutes has returned a session.
		sessions.put(sessionId, sessionWrapper);
	}
}
