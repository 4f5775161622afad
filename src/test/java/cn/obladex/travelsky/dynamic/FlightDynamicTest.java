/*
 * Robolectric tests for the flight-status tab: lookup by flight number, lookup by route with
 * airline grouping, and following flights. dynamicTab opens the tab from the home screen, and
 * status flattens the result screen into one string that HomeJobsTest also uses. Expected values
 * are queried from the app's remote layer where possible, so the checks follow the data rather
 * than fixed flights.
 */
package cn.obladex.travelsky.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.obladex.travelsky.AppTestBase;
import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.HomeActivity;
import cn.obladex.travelsky.activity.center.LoginActivity;
import cn.obladex.travelsky.activity.ticket.TicketMenuActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicFNoSerchActivity;
import cn.obladex.travelsky.activity.ticket.flightDynamic.FlightDynamicFPlaceSerchActivity;
import cn.obladex.travelsky.beans.flightDynamic.AirLineCodeVo;
import cn.obladex.travelsky.beans.flightDynamic.FlightDynamicByStartArrivalVo;
import cn.obladex.travelsky.beans.flightDynamic.DynamicFlightVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FlightDynamicTest extends AppTestBase {

	/** Home → 机票 → 动态. */
	static FlightDynamicActivity dynamicTab(HomeActivity home) {
		click(home, R.id.ticket_id);
		return (FlightDynamicActivity) tab(next(home, TicketMenuActivity.class), R.id.rb_id1);
	}

	static String status(FlightDynamicFNoSerchActivity no) {
		// Joins five views as number, route and planned times; e.g. CZ3101, 北京, 广州, 08:00 and
		// 11:10 give "CZ3101 北京-广州 08:00-11:10".
		return text(no, R.id.fligt_no) + " " + text(no, R.id.departure_id) + "-" + text(no, R.id.arrival_id) + " " + text(no, R.id.tv_id) + "-" + text(no, R.id.tv3);
	}

	@Test
	public void flightStatusByNumber() throws Exception {
		FlightDynamicActivity fd = dynamicTab(start(HomeActivity.class));
		EditText number = (EditText) fd.findViewById(R.id.et_id);
		click(fd, R.id.immediately_inquires_id);
		// Validation runs before any query: an empty field gives one error, and "51", under three
		// characters, gives another.
		assertEquals("请输入航班号", number.getError().toString());
		type(fd, R.id.et_id, "51");
		click(fd, R.id.immediately_inquires_id);
		assertEquals("航班号至少为3位", number.getError().toString());

		click(fd, R.id.bt_id);
		GridView codes = (GridView) dialog().findViewById(R.id.gv_id);
		// The airline prefix comes from the dialog's item 1, so the expected number is that code
		// plus 5101 whatever the list holds; performItemClick at position 1 makes the same choice
		// on screen.
		String flightNo = ((AirLineCodeVo) codes.getAdapter().getItem(1)).getCode() + "5101";
		codes.performItemClick(null, 1, 1);
		type(fd, R.id.et_id, "5101");
		click(fd, R.id.immediately_inquires_id);
		FlightDynamicFNoSerchActivity no = next(fd, FlightDynamicFNoSerchActivity.class);
		// The status screen is expected to show the first leg the remote layer returns for this
		// number.
		DynamicFlightVo leg = RemoteImpl.getInstance().getFlightDynamicByFlightNo(flightNo, null).getInfo().get(0);
		assertEquals(flightNo + " " + leg.getDeparture() + "-" + leg.getArrival() + " " + leg.getTakeOffTime().getPlan() + "-" + leg.getReachTime().getPlan(),
				status(no));
	}

	@Test
	public void flightStatusByRoute() {
		FlightDynamicActivity fd = dynamicTab((HomeActivity) launch());
		click(fd, R.id.fd_my_attention_id);
		// Without a login, the follows tab is expected to start LoginActivity from the tab host,
		// fd.getParent(), rather than from the tab itself.
		next(fd.getParent(), LoginActivity.class);
		click(fd, R.id.fd_Landing_to_id);
		click(fd, R.id.fd_arrival_point_id);
		pickCity(fd, "广州");
		// immediately_inquires_id occurs in more than one form; searching inside vf_two_id picks
		// the route form's button.
		click(fd.findViewById(R.id.vf_two_id).findViewById(R.id.immediately_inquires_id));
		FlightDynamicFPlaceSerchActivity flights = next(fd, FlightDynamicFPlaceSerchActivity.class);
		ListView lv = (ListView) flights.findViewById(R.id.lv_id);
		assertTrue(lv.getAdapter().getCount() > 0);
		String first = texts(lv.getAdapter().getView(0, null, lv)).toString();
		// Each row lists flight number, departure time, 北京, arrival time and 广州; \S+ accepts any
		// number format.
		assertTrue(first, first.matches("\\[\\S+, \\d\\d:\\d\\d, 北京, \\d\\d:\\d\\d, 广州\\]"));
		row(lv, 0);
		FlightDynamicFNoSerchActivity no = next(flights, FlightDynamicFNoSerchActivity.class);
		// The row's first text followed by a comma must be the opened flight's number, so the
		// tapped row and the status screen agree.
		assertTrue(status(no), first.contains(text(no, R.id.fligt_no) + ",") && status(no).contains(" 北京-广州 "));

		// by airline: 南方航空, 国际航空, 东方航空 and 海南航空 first, in that order
		click(flights, R.id.ll);
		// After tapping ll, rank is the airline's index in groups, or 4 for any other code, and
		// must never fall down the list; e.g. CZ, CZ, MU, ZH passes while MU followed by CA fails.
		List<String> groups = Arrays.asList("CZ", "CA", "MU", "HU");
		int last = 0;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			String airline = ((FlightDynamicByStartArrivalVo) lv.getAdapter().getItem(i)).getFlightNo().substring(0, 2);
			int rank = groups.contains(airline) ? groups.indexOf(airline) : groups.size();
			assertTrue(airline + " after group " + last, rank >= last);
			last = rank;
		}
	}

	@Test
	public void followUnfollowAndMyFollows() throws Exception {
		// Following needs a logged-in member.
		login();
		FlightDynamicActivity fd = dynamicTab(start(HomeActivity.class));
		// No airline is picked here, so the default prefix is expected to make this CZ3101, the
		// number looked for in the follow list.
		type(fd, R.id.et_id, "3101");
		click(fd, R.id.immediately_inquires_id);
		FlightDynamicFNoSerchActivity no = next(fd, FlightDynamicFNoSerchActivity.class);
		click(no, R.id.btn_content);
		// tel_id is the follow button's label, and 取消关注 marks the flight as followed.
		assertEquals("取消关注", text(no, R.id.tel_id));

		click(fd, R.id.fd_my_attention_id);
		ListView follows = (ListView) fd.findViewById(R.id.vf_three_id).findViewById(R.id.lv_id);
		assertEquals(1, follows.getAdapter().getCount());
		assertTrue(texts(follows.getAdapter().getView(0, null, follows)).contains("CZ3101"));
		row(follows, 0);
		FlightDynamicFNoSerchActivity followed = next(fd, FlightDynamicFNoSerchActivity.class);
		assertEquals("取消关注", text(followed, R.id.tel_id));
		click(followed, R.id.btn_content);
		// The label returns with its inner spaces, which the comparison keeps.
		assertEquals("关         注", text(followed, R.id.tel_id));

		// Leaving and reopening the follows tab reloads it; with nothing followed it shows a toast
		// instead of a list.
		click(fd, R.id.fd_flight_number_id);
		click(fd, R.id.fd_my_attention_id);
		assertEquals("您还没有关注的航班", toast());
	}
}
