// Backend stand-in routes: NewCheck/* (new-store acceptance, seed stubs/backend/newcheck.json) and
// NormalCheck/* (regular acceptance, seed stubs/backend/normalcheck.json). Each seed holds the item
// classes (new: classes, keyed c1, c2, ...; normal: groups normal1.. with item_mark n1, n2, ...) and
// their items (the same for every check), and checks in each state (wait_check, already_submit,
// checked, reform) with the members who see them, photos per item and the items to reform.
// saveDetail stores note and photos per item (normal: also the score, and a reform row names its
// group in item_belong); endCheck type=check moves a waiting check and type=reform a reform to
// already_submit. NormalCheck/normalItem gives one group's items by item_mark.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CheckRoutes {

	private final boolean normal;
	private final JSONArray groups;
	private final JSONArray items;
	private final JSONArray checks;

	private CheckRoutes(boolean normal, JSONObject seed) throws JSONException {
		this.normal = normal;
		groups = seed.getJSONArray(normal ? "groups" : "classes");
		items = seed.getJSONArray("items");
		checks = seed.getJSONArray("checks");
		// 每个验收一份条目: 评分、备注和照片
		for (int i = 0; i < checks.length(); i++) {
			JSONObject check = checks.getJSONObject(i);
			JSONObject photos = check.optJSONObject("photos");
			JSONObject state = new JSONObject();
			for (int j = 0; j < items.length(); j++) {
				String id = items.getJSONObject(j).getString("item_id");
				JSONArray list = photos == null ? null : photos.optJSONArray(id);
				state.put(id, new JSONObject().put("item_score", "").put("item_remark", "")
						.put("item_list", list == null ? new JSONArray() : list));
			}
			check.put("items", state);
		}
	}

	static void register(BackendServer s) throws Exception {
		for (boolean normal : new boolean[] {false, true}) {
			CheckRoutes r = new CheckRoutes(normal, BackendServer.load(normal ? "normalcheck" : "newcheck"));
			String area = normal ? "NormalCheck/" : "NewCheck/";
			s.routes.put(area + "check", r::list);
			s.routes.put(area + "reform", r::reformList);
			s.routes.put(area + "batchItem", r::batchItem);
			s.routes.put(area + "startCheck", r::startCheck);
			s.routes.put(area + "startReform", r::startReform);
			s.routes.put(area + "saveDetail", r::saveDetail);
			s.routes.put(area + "endCheck", r::endCheck);
			if (normal) {
				s.routes.put(area + "normalItem", r::normalItem);
				// 巡店提交 (XunDianCommit) posts a regular check's photos to NewCheck/saveDetail as
				// check_type and summary[i] (Base64 pictures) instead of type and data.
				BackendServer.Route detail = s.routes.get("NewCheck/saveDetail");
				s.routes.put("NewCheck/saveDetail", p -> p.containsKey("check_type") ? r.saveSummary(s, p) : detail.handle(p));
			}
		}
	}

	// ---- 接口 ----

	/** The member's checks in state check_type (wait_check, already_submit or checked). */
	private String list(Map<String, String> p) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject check : checksOf(p.get("member_id"), p.get("check_type"))) {
			JSONObject row = row(check);
			if (check.has("store_code")) {
				row.put("store_code", check.getString("store_code"));
			}
			row.put("limit_time", check.getLong("limit_time"));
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

	/** The item classes, keyed c1, c2, ... (normal: normal1, normal2, ...) */
	private String batchItem(Map<String, String> p) throws JSONException {
		if (check(p) == null) {
			return BackendServer.fail("验收不存在");
		}
		JSONObject info = new JSONObject();
		for (int i = 0; i < groups.length(); i++) {
			info.put((normal ? "normal" : "c") + (i + 1), groups.getJSONObject(i));
		}
		return BackendServer.ok(info);
	}

	/** The items of one class (item_mark: big_<class_id>, or the group's n1, n2, ...). */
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

	/**
	 * Stores remark and photos of each row in data; item_list is the text of a JSON array, or "".
	 * Normal: also the score, and each row must be an item of the group: on a check save the group
	 * of item_mark, on a reform save the row's item_belong. New: rows of unknown items are skipped.
	 */
	private String saveDetail(Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null || !stateOf(p.get("type")).equals(check.getString("state"))) {
			return BackendServer.fail("该验收当前不能修改");
		}
		JSONArray data = new JSONArray(p.getOrDefault("data", "[]"));
		for (int i = 0; i < data.length(); i++) {
			JSONObject entry = data.getJSONObject(i);
			if (normal) {
				String group = "reform".equals(p.get("type")) ? entry.optString("item_belong") : p.get("item_mark");
				JSONObject template = template(entry.optString("item_id"));
				if (template == null || !template.getString("item_belong").equals(group)) {
					return BackendServer.fail("没有该检查项: " + entry.optString("item_name"));
				}
			}
			JSONObject item = check.getJSONObject("items").optJSONObject(entry.getString("item_id"));
			if (item != null) {
				String photos = entry.optString("item_list", "");
				if (normal) {
					item.put("item_score", entry.optString("item_score", ""));
				}
				item.put("item_remark", entry.optString("item_remark", ""));
				item.put("item_list", photos.isEmpty() ? new JSONArray() : new JSONArray(photos));
			}
		}
		return BackendServer.ok("保存成功");
	}

	/** Files each summary[i] picture as an upload under the check's summary; the check must be open. */
	private String saveSummary(BackendServer s, Map<String, String> p) throws JSONException {
		JSONObject check = check(p);
		if (check == null || check.getString("state").equals("checked")) {
			return BackendServer.fail("该验收当前不能修改");
		}
		for (String key : p.keySet()) {
			if (key.startsWith("summary[")) {
				check.append("summary", s.upload(p.get(key)));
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

	/** The items of the group item_mark, as inspection items with the default score 5. */
	private String normalItem(Map<String, String> p) throws JSONException {
		JSONObject group = null;
		for (int i = 0; i < groups.length(); i++) {
			if (groups.getJSONObject(i).getString("item_mark").equals(p.get("item_mark"))) {
				group = groups.getJSONObject(i);
			}
		}
		if (group == null) {
			return BackendServer.fail("没有该检查项");
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.getString("item_belong").equals(p.get("item_mark"))) {
				list.put(new JSONObject().put("item_id", Integer.parseInt(item.getString("item_id")))
						.put("item_name", item.getString("item_name")).put("item_description", item.getString("item_description"))
						.put("time", group.getLong("time")).put("item_mark", p.get("item_mark")).put("item_score", 5)
						.put("parent_item", String.valueOf(group.getInt("item_id"))));
			}
		}
		return BackendServer.ok(list);
	}

	// ---- 工具 ----

	private static String stateOf(String type) {
		return "reform".equals(type) ? "reform" : "wait_check";
	}

	/** The checks in the given state that the member sees (members, or the one member_id). */
	private List<JSONObject> checksOf(String memberId, String state) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < checks.length(); i++) {
			JSONObject check = checks.getJSONObject(i);
			JSONArray members = check.has("members") ? check.getJSONArray("members")
					: new JSONArray().put(check.getInt("member_id"));
			for (int j = 0; j < members.length(); j++) {
				if (check.getString("state").equals(state) && String.valueOf(members.getInt(j)).equals(memberId)) {
					list.add(check);
				}
			}
		}
		return list;
	}

	private JSONObject check(Map<String, String> p) throws JSONException {
		return BackendServer.find(checks, "check_id", p.get("check_id"));
	}

	private JSONObject template(String itemId) throws JSONException {
		return BackendServer.find(items, "item_id", itemId);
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

	/** One item with its state; normal gives item_list "" for an item without photos. */
	private JSONObject item(JSONObject check, JSONObject template) throws JSONException {
		JSONObject state = check.getJSONObject("items").getJSONObject(template.getString("item_id"));
		JSONArray photos = state.getJSONArray("item_list");
		return new JSONObject().put("item_id", template.getString("item_id")).put("item_name", template.getString("item_name"))
				.put("item_score", state.getString("item_score")).put("item_remark", state.getString("item_remark"))
				.put("item_belong", template.getString("item_belong"))
				.put("item_list", normal && photos.length() == 0 ? "" : photos);
	}
}
