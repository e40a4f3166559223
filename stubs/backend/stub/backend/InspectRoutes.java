// Backend stand-in routes: Inspect/* and Map/storeList (store inspection). Seed data: stores,
// the items of a new inspection, and inspections placed on days of the current month (at 10:00
// in this JVM's time zone), from stubs/backend/inspect.json.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;

class InspectRoutes {

	private final BackendServer s;
	private final JSONArray stores;
	private final JSONArray newItems;
	private final JSONArray inspections;

	private InspectRoutes(BackendServer s, JSONObject seed) throws JSONException {
		this.s = s;
		stores = seed.getJSONArray("stores");
		newItems = seed.getJSONArray("items");
		inspections = seed.getJSONArray("inspections");
		for (int i = 0; i < inspections.length(); i++) {
			JSONObject ins = inspections.getJSONObject(i);
			ZonedDateTime time = LocalDate.now().withDayOfMonth(ins.getInt("day")).atTime(10, 0).atZone(ZoneId.systemDefault());
			ins.put("inspect_time", time.toEpochSecond());
		}
		s.putImages(seed.getJSONObject("images"));
	}

	static void register(BackendServer s) throws Exception {
		InspectRoutes r = new InspectRoutes(s, BackendServer.load("inspect"));
		s.routes.put("Inspect/inspectListC", r::inspectList);
		s.routes.put("Inspect/inspectDetailC", r::inspectDetail);
		s.routes.put("Inspect/newInspectGetC", r::newInspectGet);
		s.routes.put("Inspect/newInspectPostC", r::newInspectPost);
		s.routes.put("Inspect/startInspectGetC", r::startInspectGet);
		s.routes.put("Inspect/startInspectPostC", r::startInspectPost);
		s.routes.put("Inspect/signC", r::sign);
		s.routes.put("Map/storeList", p -> BackendServer.ok(r.stores));
	}

	// ---- 接口 ----

	/** The member's inspections in the given year and month (month as "03"). */
	private String inspectList(Map<String, String> p) throws JSONException {
		int year = Integer.parseInt(p.get("year"));
		int month = Integer.parseInt(p.get("month"));
		JSONArray list = new JSONArray();
		for (int i = 0; i < inspections.length(); i++) {
			JSONObject ins = inspections.getJSONObject(i);
			ZonedDateTime time = Instant.ofEpochSecond(ins.getLong("inspect_time")).atZone(ZoneId.systemDefault());
			if (ins.getInt("member_id") == Integer.parseInt(p.get("member_id"))
					&& time.getYear() == year && time.getMonthValue() == month) {
				list.put(new JSONObject().put("truename", truename(ins.getInt("member_id")))
						.put("store_name", store(ins.getInt("store_id")).getString("store_name"))
						.put("inspect_id", ins.getInt("inspect_id")).put("inspect_time", ins.getLong("inspect_time")));
			}
		}
		return BackendServer.ok(list);
	}

	private String inspectDetail(Map<String, String> p) throws JSONException {
		JSONObject ins = inspection(p);
		if (ins == null) {
			return BackendServer.fail("巡店计划不存在");
		}
		return BackendServer.ok(new JSONObject().put("truename", truename(ins.getInt("member_id")))
				.put("store_name", store(ins.getInt("store_id")).getString("store_name"))
				.put("inspect_id", ins.getInt("inspect_id")).put("inspect_time", ins.getLong("inspect_time"))
				.put("store_id", ins.getInt("store_id")).put("inspect_title", ins.getString("inspect_title")));
	}

	/** The member's open out-of-plan inspection, or "new" when there is none. */
	private String newInspectGet(Map<String, String> p) throws JSONException {
		for (int i = 0; i < inspections.length(); i++) {
			JSONObject ins = inspections.getJSONObject(i);
			if (ins.getInt("member_id") == Integer.parseInt(p.get("member_id")) && ins.optBoolean("out")
					&& !ins.has("sign_out")) {
				return BackendServer.ok(new JSONObject().put("inspect_id", ins.getInt("inspect_id")));
			}
		}
		return BackendServer.ok("new");
	}

	private String newInspectPost(Map<String, String> p) throws JSONException {
		if (store(Integer.parseInt(p.get("store_id"))) == null) {
			return BackendServer.fail("店铺不存在");
		}
		int id = inspections.getJSONObject(inspections.length() - 1).getInt("inspect_id") + 1;
		JSONArray items = new JSONArray();
		for (int i = 0; i < newItems.length(); i++) {
			items.put(new JSONObject(newItems.getJSONObject(i).toString()).put("item_list", new JSONArray()));
		}
		inspections.put(new JSONObject().put("inspect_id", id).put("member_id", Integer.parseInt(p.get("member_id")))
				.put("store_id", Integer.parseInt(p.get("store_id"))).put("inspect_title", p.get("inspect_title"))
				.put("inspect_time", System.currentTimeMillis() / 1000).put("report", "").put("out", true)
				.put("items", items));
		return BackendServer.ok(new JSONObject().put("inspect_id", id));
	}

	/** The report and the photo items; an item without photos has item_list "". */
	private String startInspectGet(Map<String, String> p) throws JSONException {
		JSONObject ins = inspection(p);
		if (ins == null) {
			return BackendServer.fail("巡店计划不存在");
		}
		JSONArray images = new JSONArray();
		JSONArray items = ins.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONArray photos = item.getJSONArray("item_list");
			images.put(new JSONObject().put("item_id", item.getInt("item_id")).put("item_name", item.getString("item_name"))
					.put("item_list", photos.length() == 0 ? "" : photos));
		}
		return BackendServer.ok(new JSONObject().put("report", ins.getString("report")).put("images", images));
	}

	/** Saves the report and each item's photos; item_list comes as JSON text, or "" for none. */
	private String startInspectPost(Map<String, String> p) throws JSONException {
		JSONObject ins = inspection(p);
		if (ins == null) {
			return BackendServer.fail("巡店计划不存在");
		}
		JSONArray sent = new JSONArray(p.get("images"));
		JSONArray items = ins.getJSONArray("items");
		for (int i = 0; i < sent.length(); i++) {
			JSONObject one = sent.getJSONObject(i);
			for (int j = 0; j < items.length(); j++) {
				if (items.getJSONObject(j).getInt("item_id") == one.getInt("item_id")) {
					String list = one.getString("item_list");
					items.getJSONObject(j).put("item_list", list.isEmpty() ? new JSONArray() : new JSONArray(list));
				}
			}
		}
		ins.put("report", p.get("report"));
		return BackendServer.ok("保存成功");
	}

	/**
	 * type "in" signs in, "out" signs out (only after signing in) and closes the inspection; both
	 * need the address.
	 */
	private String sign(Map<String, String> p) throws JSONException {
		JSONObject ins = inspection(p);
		if (ins == null) {
			return BackendServer.fail("巡店计划不存在");
		}
		if (p.get("address") == null || p.get("address").isEmpty()) {
			return BackendServer.fail("未获取到位置");
		}
		if ("out".equals(p.get("type")) && !ins.has("sign_in")) {
			return BackendServer.fail("请先签到");
		}
		ins.put("sign_" + p.get("type"), p.get("address"));
		return BackendServer.ok("ok");
	}

	// ---- 工具 ----

	private JSONObject inspection(Map<String, String> p) throws JSONException {
		return BackendServer.find(inspections, "inspect_id", p.get("inspect_id"));
	}

	private JSONObject store(int storeId) throws JSONException {
		return BackendServer.find(stores, "store_id", storeId);
	}

	private String truename(int memberId) throws JSONException {
		JSONObject member = s.member(String.valueOf(memberId));
		return member == null ? "" : member.getString("truename");
	}
}
