// Backend stand-in routes: NewCheck/* (new-store acceptance). Seed data from stubs/backend/newcheck.json:
// the item classes and their items (the same for every check), and checks in each state
// (wait_check, already_submit, checked, reform) with the members who see them, photos per item and
// the items to reform. A check moves wait_check -> already_submit on endCheck type=check and
// reform -> already_submit on endCheck type=reform; saveDetail stores photos and notes per item.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewCheckRoutes {

	private final JSONArray classes;
	private final JSONArray items;
	private final JSONArray checks;

	private NewCheckRoutes(JSONObject seed) throws JSONException {
		classes = seed.getJSONArray("classes");
		items = seed.getJSONArray("items");
		checks = seed.getJSONArray("checks");
		// 每个验收一份条目: 照片和备注
		for (int i = 0; i < checks.length(); i++) {
			JSONObject check = checks.getJSONObject(i);
			JSONObject photos = check.optJSONObject("photos");
			JSONObject state = new JSONObject();
			for (int j = 0; j < items.length(); j++) {
				String id = items.getJSONObject(j).getString("item_id");
				JSONArray list = photos == null ? null : photos.optJSONArray(id);
				state.put(id, new JSONObject().put("item_remark", "").put("item_list", list == null ? new JSONArray() : list));
			}
			check.put("items", state);
		}
	}

	static void register(BackendServer s) throws Exception {
		NewCheckRoutes r = new NewCheckRoutes(BackendServer.load("newcheck"));
		s.routes.put("NewCheck/check", r::list);
		s.routes.put("NewCheck/reform", r::reformList);
		s.routes.put("NewCheck/batchItem", r::batchItem);
		s.routes.put("NewCheck/startCheck", r::startCheck);
		s.routes.put("NewCheck/startReform", r::startReform);
		s.routes.put("NewCheck/saveDetail", r::saveDetail);
		s.routes.put("NewCheck/endCheck", r::endCheck);
	}

	// ---- 接口 ----

	/** The member's checks in state check_type (wait_check, already_submit or checked). */
	private String list(Map<String, String> p) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject check : checksOf(p.get("member_id"), p.get("check_type"))) {
			JSONObject row = row(check).put("store_code", check.getString("store_code"))
					.put("limit_time", check.getLong("limit_time"));
			if (check.has("status")) {
				row.put("status", check.getInt("status"));
			}
			list.put(row);
		}
		return BackendServer.ok(list);
	}

	private String reformList(Map<String, String> p) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject check : checksOf(p.get("member_id"), "reform")) {
			list.put(row(check).put("reform_time", check.getLong("reform_time")));
		}
		return BackendServer.ok(list);
	}

	/** The item classes, keyed c1, c2, ... */
	private String batchItem(Map<String, String> p) throws JSONException {
		if (check(p) == null) {
			return BackendServer.fail("验收不存在");
		}
		JSONObject info = new JSONObject();
		for (int i = 0; i < classes.length(); i++) {
			info.put("c" + (i + 1), classes.getJSONObject(i));
		}
		return BackendServer.ok(info);
	}

	/** The items of one class (item_mark big_<class_id>). */
	private String startCheck(Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null) {
			return BackendServer.fail("验收不存在");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("item_belong").equals(p.get("item_mark"))) {
				list.put(item(check, items.getJSONObject(i)));
			}
		}
		return BackendServer.ok(list);
	}

	/** The items to reform, across classes. */
	private String startReform(Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null || !"reform".equals(check.getString("state"))) {
			return BackendServer.fail("没有需要整改的项目");
		}
		JSONArray reform = check.getJSONArray("reform");
		JSONArray list = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			for (int j = 0; j < reform.length(); j++) {
				if (items.getJSONObject(i).getString("item_id").equals(reform.getString(j))) {
					list.put(item(check, items.getJSONObject(i)));
				}
			}
		}
		return BackendServer.ok(list);
	}

	/** Stores remark and photos of each item in data; item_list is the text of a JSON array, or "". */
	private String saveDetail(Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null || !stateOf(p.get("type")).equals(check.getString("state"))) {
			return BackendServer.fail("该验收当前不能修改");
		}
		JSONArray data = new JSONArray(p.getOrDefault("data", "[]"));
		for (int i = 0; i < data.length(); i++) {
			JSONObject entry = data.getJSONObject(i);
			JSONObject item = check.getJSONObject("items").optJSONObject(entry.getString("item_id"));
			if (item != null) {
				String photos = entry.optString("item_list", "");
				item.put("item_remark", entry.optString("item_remark", ""));
				item.put("item_list", photos.isEmpty() ? new JSONArray() : new JSONArray(photos));
			}
		}
		return BackendServer.ok("保存成功");
	}

	/** type=check ends a waiting check, type=reform a reform; both go to already_submit. */
	private String endCheck(Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null || !stateOf(p.get("type")).equals(check.getString("state"))) {
			return BackendServer.fail("该验收当前不能提交");
		}
		check.put("state", "already_submit");
		return BackendServer.ok("check".equals(p.get("type")) ? "提交成功" : "整改已提交");
	}

	// ---- 工具 ----

	private static String stateOf(String type) {
		return "reform".equals(type) ? "reform" : "wait_check";
	}

	/** The checks in the given state that the member sees. */
	private List<JSONObject> checksOf(String memberId, String state) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < checks.length(); i++) {
			JSONObject check = checks.getJSONObject(i);
			JSONArray members = check.getJSONArray("members");
			for (int j = 0; j < members.length(); j++) {
				if (check.getString("state").equals(state) && String.valueOf(members.getInt(j)).equals(memberId)) {
					list.add(check);
				}
			}
		}
		return list;
	}

	private JSONObject check(Map<String, String> p) throws JSONException {
		for (int i = 0; i < checks.length(); i++) {
			if (String.valueOf(checks.getJSONObject(i).getInt("check_id")).equals(p.get("check_id"))) {
				return checks.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject row(JSONObject check) throws JSONException {
		JSONObject row = new JSONObject().put("check_id", check.getInt("check_id"))
				.put("truename", check.getString("truename")).put("store_name", check.getString("store_name"))
				.put("member_type", check.getString("member_type"));
		if (check.has("batch_name")) {
			row.put("batch_name", check.getString("batch_name"));
		}
		return row;
	}

	private static JSONObject item(JSONObject check, JSONObject template) throws JSONException {
		JSONObject state = check.getJSONObject("items").getJSONObject(template.getString("item_id"));
		return new JSONObject().put("item_id", template.getString("item_id")).put("item_name", template.getString("item_name"))
				.put("item_score", "").put("item_remark", state.getString("item_remark"))
				.put("item_belong", template.getString("item_belong")).put("item_list", state.getJSONArray("item_list"));
	}
}
