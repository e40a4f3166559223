// Backend stand-in routes: DiscoverItem/start and save (one competitor-entry draft per member with
// its photo paths; type=finish files it and the next start begins a new one), Other/suggest (keeps
// the feedback text) and Other/version (the latest app version, asked by the update stand-in).
// State (drafts by member id, finished, suggestions, version) seeded from stubs/backend/other.json,
// kept in the server's data under "other".
package stub.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OtherRoutes {

	static void register(BackendServer s) throws Exception {
		JSONObject other = BackendServer.load("other");
		s.data.put("other", other);
		s.routes.put("DiscoverItem/start", p -> s.member(p.get("member_id")) != null
				? BackendServer.ok(draft(other, p.get("member_id"))) : BackendServer.fail("用户不存在"));
		s.routes.put("DiscoverItem/save", p -> {
			if (s.member(p.get("member_id")) == null) {
				return BackendServer.fail("用户不存在");
			}
			JSONObject draft = draft(other, p.get("member_id"));
			String items = p.getOrDefault("item_list", "");
			draft.put("brand", p.get("brand")).put("remark", p.get("remark"))
					.put("item_list", items.isEmpty() ? "" : new JSONArray(items));
			if ("finish".equals(p.get("type"))) {
				other.getJSONArray("finished").put(draft);
				other.getJSONObject("drafts").remove(p.get("member_id"));
			}
			return BackendServer.ok(draft.getInt("item_id"));
		});
		s.routes.put("Other/suggest", p -> {
			if (s.member(p.get("member_id")) == null) {
				return BackendServer.fail("用户不存在");
			}
			other.getJSONArray("suggestions").put(new JSONObject()
					.put("member_id", p.get("member_id")).put("suggest_msg", p.get("suggest_msg")));
			return BackendServer.ok("提交成功");
		});
		s.routes.put("Other/version", p -> BackendServer.ok(other.getJSONObject("version")));
	}

	/** The member's open draft; a new empty one when there is none. */
	private static JSONObject draft(JSONObject other, String memberId) throws JSONException {
		JSONObject drafts = other.getJSONObject("drafts");
		if (!drafts.has(memberId)) {
			int id = other.getInt("next_item_id");
			other.put("next_item_id", id + 1);
			drafts.put(memberId, new JSONObject().put("item_id", id).put("brand", "").put("remark", "")
					.put("item_list", ""));
		}
		return drafts.getJSONObject(memberId);
	}
}
