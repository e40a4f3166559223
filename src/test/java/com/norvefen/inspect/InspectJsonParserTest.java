/*
 * Feeds InspectJsonParser's list readers hand-built JSON replies. The tests check the parsers'
 * behaviour: how they handle entries with missing fields, how they default blank values, how they
 * complete image paths, and how they convert times from seconds to milliseconds.
 */
package com.norvefen.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvefen.standard.res.model.Download;
import com.norvefen.standard.res.model.FileMetadata;
import com.norvefen.standard.res.model.OptionSet;
import java.util.List;
import org.junit.Test;

public class InspectJsonParserTest {

    @Test
    public void listKeepsTheEntriesBeforeABrokenOne() {
        // The second entry has no store_name, so parsing stops there and keeps only the first
        // record.
        List list = InspectJsonParser.parseLimitRecords("{\"status\":true,\"info\":["
                + "{\"truename\":\"李娜\",\"store_name\":\"一号店\",\"member_type\":\"2\",\"limit_time\":1700000000},"
                + "{\"truename\":\"王强\",\"member_type\":\"3\",\"limit_time\":1700000000}]}");
        assertEquals(1, list.size());
        FileMetadata first = (FileMetadata) list.get(0);
        assertEquals("一号店", first.getStoreName());
        // limit_time is given in seconds and read back in milliseconds: 1700000000 × 1000 =
        // 1700000000000.
        assertEquals(1700000000000L, first.getLimitTime());
    }

    @Test
    public void itemScoreAndImagesAreOptional() {
        List items = InspectJsonParser.parseItemDetails("{\"status\":true,\"info\":["
                + "{\"item_name\":\"门头\",\"item_id\":\"3\",\"item_score\":\"\",\"item_remark\":\"\",\"item_list\":\"\"},"
                + "{\"item_name\":\"货架\",\"item_id\":\"4\",\"item_score\":8,\"item_remark\":\"好\",\"item_list\":[\"/upload/1.jpg\"]}]}");
        OptionSet blank = (OptionSet) items.get(0);
        // An empty item_score string reads as 5, and an empty item_list string reads as no images
        // at all (null).
        assertEquals(5, blank.getItemScore());
        assertNull(blank.getImageUrls());
        OptionSet full = (OptionSet) items.get(1);
        assertEquals(8, full.getItemScore());
        assertEquals("http://server.example/upload/1.jpg", full.getImageUrls()[0]);
        // A single entry that lacks the other item fields makes the whole result null, not a
        // shorter list.
        assertNull(InspectJsonParser.parseItemDetails("{\"status\":true,\"info\":[{\"item_name\":\"门头\"}]}"));
    }

    @Test
    public void messageTextAndPageUrlReachTheirReaders() {
        List items = InspectJsonParser.parseMessages("{\"status\":true,\"info\":["
                + "{\"id\":9,\"title\":\"通知\",\"description\":\"今晚盘点\",\"status\":\"0\",\"time\":1700000000,"
                + "\"parameter\":{\"module\":\"1\",\"type\":\"1\",\"url\":\"http://inspect.example/news.html\"}}]}");
        Download message = (Download) items.get(0);
        assertEquals("今晚盘点", message.getDescription());
        assertEquals("http://inspect.example/news.html", message.getUrl());
        assertEquals(9, message.getId());
        // module and status arrive as strings, "1" and "0", and are read as ints. id arrives as a
        // number.
        assertEquals(1, message.getModule());
        assertEquals(0, message.getStatus());
        assertEquals(1700000000000L, message.getTime());
    }
}
