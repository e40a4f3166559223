// Backend stand-in routes: Message/* (message list and read state). Messages per member_id are
// seeded from stubs/backend/messages.json into data "messages"; a member without messages gets a
// failure with its info text. Message/read sets a message's status to "1" (read).
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class MessageRoutes {

	static void register(BackendServer s) throws Exception {
		JSONObject messages = BackendServer.load("messages");
		s.data.put("messages", messages);
		s.routes.put("Message/msgList", p -> {
			JSONArray list = messages.optJSONArray(p.get("member_id"));
			return list == null ? BackendServer.fail("暂无消息") : BackendServer.ok(list);
		});
		s.routes.put("Message/read", p -> {
			JSONArray list = messages.optJSONArray(p.get("member_id"));
			for (int i = 0; list != null && i < list.length(); i++) {
				if (list.getJSONObject(i).getInt("id") == Integer.parseInt(p.get("msg_id"))) {
					list.getJSONObject(i).put("status", "1");
					return BackendServer.ok("");
				}
			}
			return BackendServer.fail("消息不存在");
		});
	}
}
