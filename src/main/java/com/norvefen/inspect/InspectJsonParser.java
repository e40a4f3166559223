/*
 * Turns JSON response text into model objects, lists, strings or an id, with one static method per
 * response shape and no state shared between calls. Each method parses the text and reads the
 * payload under the top-level "info" key. It copies named fields into a new model object through
 * its setters, and passes member types, statuses, modules and types through MessageTypes helpers.
 * Relative image paths get a fixed server prefix before they are stored. On a JSONException the
 * stack trace is printed, and the method returns null, -1, an empty string or the list built up to
 * the failing entry, depending on the method.
 */
package com.norvefen.inspect;

import com.norvefen.standard.res.model.Download;
import com.norvefen.standard.res.model.GeoPlace;
import com.norvefen.standard.xd.model.MemberRecord;
import com.norvefen.standard.res.model.FileEntry;
import com.norvefen.standard.res.model.QueuedMessage;
import com.norvefen.standard.res.model.UserProfile;
import com.norvefen.standard.res.model.Playlist;
import com.norvefen.standard.res.model.OrderLine;
import com.norvefen.standard.res.model.StatusInfo;
import com.norvefen.standard.res.model.MediaInfo;
import com.norvefen.standard.res.model.OptionSet;
import com.norvefen.standard.res.model.FeedItem;
import com.norvefen.standard.res.model.SessionState;
import com.norvefen.standard.res.model.TeamRecord;
import com.norvefen.standard.res.model.ReviewStats;
import com.norvefen.standard.res.model.PropertyEntry;
import com.norvefen.standard.res.model.FileMetadata;
import com.norvefen.standard.res.model.ItemList;
import com.norvefen.standard.res.model.Revision;
import com.norvefen.util.MessageTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectJsonParser {
	/**
	 * Reads a single "info" object into a MemberRecord, with member_type going through
	 * MessageTypes.parseMemberType; any missing or mistyped field makes the method return null
	 * instead of a half-filled record.
	 */
	public static MemberRecord parseMemberInfo(String json){
		MemberRecord memberItem = new MemberRecord();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			memberItem.setCardNo(infoObject.getString("card_no"));
			memberItem.setMemberId(infoObject.getInt("member_id"));
			memberItem.setTruename(infoObject.getString("truename"));
			memberItem.setHeadImg(infoObject.getString("head_img"));
			memberItem.setMemberType(MessageTypes.parseMemberType(infoObject.getString("member_type")));
		}catch(JSONException e){
			e.printStackTrace();
			memberItem = null;
		}
		return  memberItem;
	}
	
	/**
	 * Builds one FileMetadata per element of the "info" array. The list is created before the try
	 * and the catch does not clear it, so a failure on the third entry returns the two entries
	 * already added rather than null.
	 */
	public static List parseLimitRecords(String json) {
		List memberLimits = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				FileMetadata memberRecord = new FileMetadata();
				JSONObject infoObject = infos.getJSONObject(i);
				
				memberRecord.setTruename(infoObject.getString("truename"));
				memberRecord.setStoreName(infoObject.getString("store_name"));
				// This parser turns member_type into a display value with memberTypeName, whereas
				// parseReformBatches and parseBatchRecords use parseMemberType.
				memberRecord.setMemberType(MessageTypes.memberTypeName(infoObject.getString("member_type")));	
				// limit_time is multiplied by 1000 before it is stored, so 1600000000 becomes
				// 1600000000000; the long multiplication leaves room for values of that size.
				memberRecord.setLimitTime(infoObject.getLong("limit_time") * 1000);
				// batch_name is optional here; without the has check, a missing key would throw
				// and cut the list short at that entry.
				if (infoObject.has("batch_name")) {
					memberRecord.setBatchName(infoObject.getString("batch_name"));
				}
				
				memberLimits.add(memberRecord);
			}
			return memberLimits;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberLimits;
	}
	
	/**
	 * Same shape as parseLimitRecords plus an integer status per entry, stored in PropertyEntry
	 * objects; on failure the entries parsed so far are returned.
	 */
	public static List parseStatusRecords(String json) {
		List statusItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				PropertyEntry statusItem = new PropertyEntry();
				JSONObject infoObject = infos.getJSONObject(i);
				
				statusItem.setTruename(infoObject.getString("truename"));	
				statusItem.setStoreName(infoObject.getString("store_name"));
				statusItem.setMemberType(MessageTypes.memberTypeName(infoObject.getString("member_type")));
				statusItem.setLimitTime(infoObject.getLong("limit_time") * 1000);
				statusItem.setStatus(infoObject.getInt("status"));
				
				statusItems.add(statusItem);
			}
			return statusItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statusItems;
	}
	
	/**
	 * Reads reform entries into ReviewStats, multiplying reform_time by 1000 and keeping
	 * batch_name optional; check_id must read as an integer or the loop stops and the partial list
	 * is returned.
	 */
	public static List parseReformBatches(String json) {
		List reformBatches = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				ReviewStats reform = new ReviewStats();
				JSONObject infoObject = infos.getJSONObject(i);
				
				reform.setTruename(infoObject.getString("truename"));
				reform.setStoreName(infoObject.getString("store_name"));
				reform.setCheckId(infoObject.getInt("check_id"));
				reform.setReformTime(infoObject.getLong("reform_time") * 1000);
				reform.setMemberType(MessageTypes.parseMemberType(infoObject.getString("member_type")));
				if (infoObject.has("batch_name")) {
					reform.setBatchName(infoObject.getString("batch_name"));
				}
				
				reformBatches.add(reform);
			}
			return reformBatches;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reformBatches;
	}
	
	/**
	 * Unlike the sibling parsers, member_type is stored as the raw string with no MessageTypes
	 * conversion, and every entry must carry store_code.
	 */
	public static List parseCheckRecords(String json) {
		List accountChecks = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				TeamRecord accountCheck = new TeamRecord();;
				JSONObject infoObject = infos.getJSONObject(i);
				
				accountCheck.setCheckId(infoObject.getInt("check_id"));
				accountCheck.setTruename(infoObject.getString("truename"));
				accountCheck.setStoreName(infoObject.getString("store_name"));
				accountCheck.setMemberType(infoObject.getString("member_type"));
				accountCheck.setStoreCode(infoObject.getString("store_code"));
				accountCheck.setLimitTime(infoObject.getLong("limit_time") * 1000);
				accountChecks.add(accountCheck);
			}
			return accountChecks;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accountChecks;
	}
	
	/**
	 * Every field here is required, batch_name and check_id included, so one entry lacking
	 * batch_name ends the loop and only the earlier entries come back.
	 */
	public static List parseBatchRecords(String json) {
		List batchItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				MediaInfo batchItem = new MediaInfo();
				JSONObject infoObject = infos.getJSONObject(i);
				
				batchItem.setTruename(infoObject.getString("truename"));
				batchItem.setStoreName(infoObject.getString("store_name"));
				batchItem.setMemberType(MessageTypes.parseMemberType(infoObject.getString("member_type")));	
				batchItem.setLimitTime(infoObject.getLong("limit_time") * 1000);
				batchItem.setBatchName(infoObject.getString("batch_name"));
				batchItem.setCheckId(infoObject.getInt("check_id"));
				
				batchItems.add(batchItem);
			}
			
			return batchItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return batchItems;
	}
	
	/**
	 * Reads only the four common fields into Revision objects; any other keys in an entry are
	 * ignored.
	 */
	public static List parseMemberLimits(String json) {
		List memberLimits = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");	
			for(int i=0 ; i < infos.length(); i++) {		
				Revision memberInfo = new Revision();
				JSONObject infoObject = infos.getJSONObject(i);
				
				memberInfo.setTruename(infoObject.getString("truename"));
				memberInfo.setStoreName(infoObject.getString("store_name"));
				memberInfo.setMemberType(MessageTypes.memberTypeName(infoObject.getString("member_type")));
				
				memberInfo.setLimitTime(infoObject.getLong("limit_time") * 1000);
				memberLimits.add(memberInfo);
			}
			return memberLimits;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberLimits;
	}
	
	
	/**
	 * Like parseReformBatches, but batch_name is required and member_type goes through
	 * memberTypeName; entries become UserProfile objects.
	 */
	public static List parseReformRecords(String json) {
		List reformInfos = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				UserProfile reformInfo = new UserProfile();
				JSONObject infoObject = infos.getJSONObject(i);
				
				reformInfo.setTruename(infoObject.getString("truename"));
				reformInfo.setStoreName(infoObject.getString("store_name"));
				reformInfo.setMemberType(MessageTypes.memberTypeName(infoObject.getString("member_type")));
				reformInfo.setReformTime(infoObject.getLong("reform_time") * 1000);
				reformInfo.setBatchName(infoObject.getString("batch_name"));
				reformInfo.setCheckId(infoObject.getInt("check_id"));
				
				reformInfos.add(reformInfo);
			}
			return reformInfos;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reformInfos;
	}
	
	/**
	 * Mirrors parseStatusRecords field for field but fills FeedItem objects.
	 */
	public static List parseStatusItems(String json) {
		List statusItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				FeedItem statusItem = new FeedItem();
				JSONObject infoObject = infos.getJSONObject(i);
				
				statusItem.setTruename(infoObject.getString("truename"));	
				statusItem.setStoreName(infoObject.getString("store_name"));
				statusItem.setMemberType(MessageTypes.memberTypeName(infoObject.getString("member_type")));
				statusItem.setLimitTime(infoObject.getLong("limit_time") * 1000);
				statusItem.setStatus(infoObject.getInt("status"));
				
				statusItems.add(statusItem);
			}
			return statusItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statusItems;
	}
	
	/**
	 * Reads checklist items into QueuedMessage objects; time is kept as read with no
	 * multiplication by 1000, and parent_item is read as a string.
	 */
	public static List parseInspectItems(String json) {
		List inspectItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				QueuedMessage inspectItem = new QueuedMessage();
				JSONObject infoObject = infos.getJSONObject(i);
				if (infoObject != null) {
					inspectItem.setItemId(infoObject.getInt("item_id"));
					inspectItem.setItemName(infoObject.getString("item_name"));
					inspectItem.setItemDescription(infoObject.getString("item_description"));
					inspectItem.setTime(infoObject.getLong("time"));
					inspectItem.setItemMark(infoObject.getString("item_mark"));
					inspectItem.setItemScore(infoObject.getInt("item_score"));
					inspectItem.setParentItem(infoObject.getString("parent_item"));
					inspectItems.add(inspectItem);
				}
			}
			return inspectItems;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return inspectItems;
	}
	
	/**
	 * The list is created inside the try and the catch sets it to null, so unlike the earlier list
	 * parsers a single bad entry discards the whole result; inspect_time is stored as read, not
	 * multiplied.
	 */
	public static List parseInspectRecords(String json) {
		List inspectRecords = null;
		try {
			inspectRecords = new ArrayList();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray infos = jsonObject.getJSONArray("info");
			for(int i=0 ; i < infos.length(); i++) {
				OrderLine inspectRecord = new OrderLine();
				JSONObject infoObject = infos.getJSONObject(i);
				inspectRecord.setTruename(infoObject.getString("truename"));
				inspectRecord.setStoreName(infoObject.getString("store_name"));
				inspectRecord.setInspectId(infoObject.getInt("inspect_id"));
				inspectRecord.setInspectTime(infoObject.getLong("inspect_time"));
				inspectRecords.add(inspectRecord);
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
			inspectRecords = null;
		}
		return inspectRecords;
	}
	
	/**
	 * Reads one "info" object into a FileEntry. The object is created only after "info" is found,
	 * so null comes back both when "info" is absent and when any field fails.
	 */
	public static FileEntry parseInspectSummary(String json) {
		FileEntry fileSummary= null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			fileSummary = new FileEntry();
			fileSummary.setTruename(infoObject.getString("truename"));
			fileSummary.setStoreName(infoObject.getString("store_name"));
			fileSummary.setInspectId(infoObject.getInt("inspect_id"));
			fileSummary.setInspectTime(infoObject.getLong("inspect_time"));
			fileSummary.setStoreId(infoObject.getInt("store_id"));
			fileSummary.setInspectTitle(infoObject.getString("inspect_title"));
		} catch (JSONException e) {
			e.printStackTrace();
			fileSummary = null;
		}
		return fileSummary;
	}
	
	
	/**
	 * Walks the fixed keys normal1 through normal8 in that order and skips any that are missing,
	 * so an object holding normal2 and normal5 yields a two-element list in that order; a normal9
	 * key is never read.
	 */
	public static List parseNormalItems(String json) {
		List normalItems = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			normalItems = new ArrayList();
			// the info object holds up to eight entries keyed normal1 .. normal8
			for (int i=0; i < 8; i++) {
				SessionState normal = new SessionState();
				if (infoObject.has("normal" + (i+1))) {
					JSONObject itemObject = infoObject.getJSONObject("normal" + (i+1));
					normal.setItemId(itemObject.getInt("item_id"));
					normal.setItemName(itemObject.getString("item_name"));
					normal.setItemDescription(itemObject.getString("item_description"));
					// item_mark is optional; parent_item is read as an int here, unlike the string
					// read in parseInspectItems.
					if (itemObject.has("item_mark")) {
						normal.setItemMark(itemObject.getString("item_mark"));
					}
					normal.setParentItem(itemObject.getInt("parent_item"));
					normal.setTime(itemObject.getLong("time"));
					normalItems.add(normal);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			normalItems = null;
		}
		return normalItems;
	}
	
	
	
	/**
	 * Treats every key of the "info" object as a class entry whose value is an object with name
	 * and class_id; the list order follows the object's key iterator rather than the order in the
	 * text.
	 */
	public static List parseClassInfos(String json) {
		List classInfos = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			Iterator iterator = infoObject.keys();
			classInfos = new ArrayList();
			while (iterator.hasNext()) {
				String className = (String) iterator.next();
				// The value is printed before it is read as an object, so the printed line appears
				// even for an entry whose later fields then fail.
				System.out.println(className + "#" + infoObject.getString(className));
				JSONObject classObject = infoObject.getJSONObject(className);
				StatusInfo classInfo = new StatusInfo();
				classInfo.setName(classObject.getString("name"));
				classInfo.setClassId(classObject.getInt("class_id"));
				classInfos.add(classInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			classInfos = null;
		}
		return classInfos;
	}

	/**
	 * Returns the "report" string from inside "info", or null when either key is missing.
	 */
	public static String parseReportText(String json) {
		String report = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			
			report = infoObject.getString("report");
		} catch (JSONException e) {
			e.printStackTrace();
			report = null;
		}
		
		return report;
	}
	
	/**
	 * Each image group needs item_name while item_id is optional; any failure turns the whole
	 * result into null.
	 */
	public static List parseImageItems(String json) {
		List imageItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			JSONArray itemArray = infoObject.getJSONArray("images");
			for (int i=0; i<itemArray.length(); i++) {
				JSONObject imageObject = itemArray.getJSONObject(i);
				Playlist imageItem = new Playlist();
				if(imageObject.has("item_id")) {
					imageItem.setItemId(imageObject.getInt("item_id"));
				}
				imageItem.setItemName(imageObject.getString("item_name"));
				// An empty item_list string means the group has no images, so its URL array and
				// count stay unset.
				if (!"".equals(imageObject.getString("item_list"))) {
					JSONArray imageList = imageObject.getJSONArray("item_list");
					List images = new ArrayList();
					for (int j = 0; j < imageList.length(); j++) {
						// Each relative path gets the fixed server prefix, so a path "/a/1.jpg"
						// becomes the prefix followed by "/a/1.jpg".
						images.add("http://server.example" + imageList.getString(j));
					}
					// The copy into an array runs only when at least one path was read, so an
					// empty JSON array also leaves the URLs and count unset.
					if (images.size() > 0) {
						String[] imageArray = new String[images.size()];
						for (int j = 0; j < images.size(); j++) {
							imageArray[j] = (String)images.get(j);
						}
						imageItem.setImageUrls(imageArray);
						imageItem.setImageCount(imageArray.length);
					}
				}
				imageItems.add(imageItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			imageItems = null;
		}
		return imageItems;
	}
	
	/**
	 * The top-level "info" value is itself the relative path; the server prefix is added in front,
	 * and null is returned if "info" is missing.
	 */
	public static String parseImageUrl(String json) {
		String url = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			url = jsonObject.getString("info");
			url = "http://server.example" + url;
		} catch (JSONException e) {
			e.printStackTrace();
			url = null;
		}
		return url;
	}
	
	/**
	 * Returns the top-level "info" value as text, or null when it cannot be read.
	 */
	public static String parseInfoText(String json) {
		String info = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			info = jsonObject.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
	
	/**
	 * Builds one OptionSet per "info" element with item_name, item_id and item_remark required;
	 * item_belong and item_score are optional, and when item_score is absent setItemScore is never
	 * called.
	 */
	public static List parseItemDetails(String json) {
		List itemDetails = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray itemArray = jsonObject.getJSONArray("info");
			for (int i=0; i<itemArray.length(); i++) {
				JSONObject itemObject = itemArray.getJSONObject(i);
				OptionSet itemDetail = new OptionSet();
				itemDetail.setItemName(itemObject.getString("item_name"));
				itemDetail.setItemId(itemObject.getString("item_id"));
				if (itemObject.has("item_score")) {
					// an empty score falls back to 5
					if ("".equals(itemObject.getString("item_score"))) {
						itemDetail.setItemScore(5);
					} else {
						// A non-empty score must parse as an integer, so "4" gives 4 while "good"
						// throws and the whole result becomes null.
						itemDetail.setItemScore(itemObject.getInt("item_score"));
					}
				}
				itemDetail.setItemRemark(itemObject.getString("item_remark"));
				if (itemObject.has("item_belong")) {
					itemDetail.setItemBelong(itemObject.getString("item_belong"));
				}
				// Prefixes paths the same way parseImageItems does. An empty item_list string or
				// an empty array leaves setImageUrls uncalled; otherwise every path gets the
				// server prefix.
				if ( (itemObject.getString("item_list") != null) && !"".equals(itemObject.getString("item_list"))) {
					JSONArray imageList = itemObject.getJSONArray("item_list");
					List images = new ArrayList();
					for (int j = 0; j < imageList.length(); j++) {
						images.add("http://server.example" + imageList.getString(j));
					}
					if (images.size() > 0) {
						String[] imageArray = new String[images.size()];
						for (int j = 0; j < images.size(); j++) {
							imageArray[j] = (String)images.get(j);
						}
						itemDetail.setImageUrls(imageArray);
					}
				}
				itemDetails.add(itemDetail);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			itemDetails = null;
		}
		
		return itemDetails;
	}
	
	/**
	 * Same as parseItemDetails, except item_id is optional and item_belong is not read.
	 */
	public static List parseItemSummaries(String json) {
		List itemSummaries = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray itemArray = jsonObject.getJSONArray("info");
			for (int i=0; i<itemArray.length(); i++) {
				JSONObject itemObject = itemArray.getJSONObject(i);
				OptionSet itemSummary = new OptionSet();
				itemSummary.setItemName(itemObject.getString("item_name"));
				if (itemObject.has("item_id")) {
					itemSummary.setItemId(itemObject.getString("item_id"));
				}
				if (itemObject.has("item_score")) {
					// an empty score falls back to 5
					if ("".equals(itemObject.getString("item_score"))) {
						itemSummary.setItemScore(5);
					} else {
						itemSummary.setItemScore(itemObject.getInt("item_score"));
					}
				}
				itemSummary.setItemRemark(itemObject.getString("item_remark"));
				if ( (itemObject.getString("item_list") != null) && !"".equals(itemObject.getString("item_list"))) {
					JSONArray imageList = itemObject.getJSONArray("item_list");
					List images = new ArrayList();
					for (int j = 0; j < imageList.length(); j++) {
						images.add("http://server.example" + imageList.getString(j));
					}
					if (images.size() > 0) {
						String[] imageArray = new String[images.size()];
						for (int j = 0; j < images.size(); j++) {
							imageArray[j] = (String) images.get(j);
						}
						itemSummary.setImageUrls(imageArray);
					}
				}
				itemSummaries.add(itemSummary);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			itemSummaries = null;
		}
		
		return itemSummaries;
	}
	
	/**
	 * Reads one brand entry. imageUrls stays null when item_list is an empty string or an empty
	 * array, and setImageUrls is then called with null.
	 */
	public static ItemList parseBrandItem(String json) {
		ItemList brandItem = new ItemList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject infoObject = jsonObject.getJSONObject("info");
			
			brandItem.setItemId(infoObject.getInt("item_id"));
			brandItem.setBrand(infoObject.getString("brand"));
			brandItem.setRemark(infoObject.getString("remark"));
			String[] imageUrls = null;
			JSONArray itemArray = null;
			if((infoObject.getString("item_list") != null) && !"".equals(infoObject.getString("item_list"))) {
				itemArray = infoObject.getJSONArray("item_list");
				if ( (itemArray != null) && (itemArray.length() > 0)){
					imageUrls = new String[itemArray.length()];
					for (int j = 0; j < itemArray.length(); j++) {
						// Paths are written straight into an array sized to the JSON array, so
						// three paths give a three-element array of prefixed URLs.
						imageUrls[j] = "http://server.example" + itemArray.getString(j);
					}
				}
				
			}
			
			brandItem.setImageUrls(imageUrls);
		} catch (JSONException e) {
			e.printStackTrace();
			brandItem = null;
		}
		return brandItem;
	}
	
	/**
	 * Every field of a message is optional, but a "parameter" object that is present must carry
	 * module and type; otherwise the exception turns the whole list into null.
	 */
	public static List parseMessages(String json) {
		List items = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray itemArray = jsonObject.getJSONArray("info");
			items = new ArrayList();
			for (int i=0; i<itemArray.length(); i++) {
				JSONObject itemObject = itemArray.getJSONObject(i);
				Download item = new Download();
				if (itemObject.has("id")) {
					item.setId(itemObject.getInt("id"));
				}
				
				if(itemObject.has("title")) {
					item.setTitle(itemObject.getString("title"));
				}
				
				if(itemObject.has("description")) {
					item.setDescription(itemObject.getString("description"));
				}
				
				if (itemObject.has("status")) {
					item.setStatus(MessageTypes.parseStatus(itemObject.getString("status")));
				}
				
				if (itemObject.has("parameter")) {
					JSONObject paramObject = itemObject.getJSONObject("parameter");
					item.setModule(MessageTypes.parseModule(paramObject.getString("module")));
					item.setType(MessageTypes.parseType(paramObject.getString("type")));
					if (paramObject.has("url")) {
						item.setUrl(paramObject.getString("url"));
					}
				}
				
				if (itemObject.has("time")) {
					// time is multiplied by 1000, the same as the limit times above.
					item.setTime(itemObject.getLong("time") * 1000);
				}
				
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}
	
	/**
	 * All five store fields are optional, so an entry with none of them still adds an empty
	 * GeoPlace; a longitude or latitude that is present must be numeric.
	 */
	public static List parseStoreLocations(String json) {
		List locations = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray itemArray = jsonObject.getJSONArray("info");
			locations = new ArrayList();
			for (int i=0; i<itemArray.length(); i++) {
				JSONObject itemObject = itemArray.getJSONObject(i);
				GeoPlace item = new GeoPlace();
				if (itemObject.has("store_id")) {
					item.setStoreId(itemObject.getInt("store_id"));
				}
				
				if(itemObject.has("store_name")) {
					item.setStoreName(itemObject.getString("store_name"));
				}
				
				if(itemObject.has("longitude")) {
					item.setLongitude(itemObject.getDouble("longitude"));
				}
				
				if(itemObject.has("latitude")) {
					item.setLatitude(itemObject.getDouble("latitude"));
				}
				
				if(itemObject.has("store_code")) {
					item.setStoreCode(itemObject.getString("store_code"));
				}
				
				locations.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			locations = null;
		}
		return locations;
	}
	
	/**
	 * Returns the inspect_id under "info", or -1 both when "info" is absent and when parsing
	 * fails; -1 stands for either case.
	 */
	public static int parseInspectId(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("info")) {
				JSONObject infoObject = jsonObject.getJSONObject("info");
				return infoObject.getInt("inspect_id");
			} else {
				return -1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns the string "new" when "info" holds that text, otherwise the Integer inspect_id read
	 * from the "info" object, and "" when "info" is absent.
	 */
	public static Object parseInfoOrInspectId(String json) {
		Object info = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("info")) {
				info = jsonObject.getString("info");
				// "new" is returned as text; anything else is read as an object carrying the inspect id
				if (!"new".equals((String) info)) {
					info = jsonObject.getJSONObject("info").getInt("inspect_id");
				}
			}
		} catch (JSONException e) {
			// After an exception, info keeps the last value assigned to it, either "" or the text
			// read from "info", and that value is returned.
			e.printStackTrace();
		}
		
		return info;
	}
	
	/**
	 * Returns the "info" text, or "" when the key is absent or the JSON cannot be parsed.
	 */
	public static String parseInfoOrEmpty(String json) {
		String info = new String("");  
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("info")) {
				info = jsonObject.getString("info");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
