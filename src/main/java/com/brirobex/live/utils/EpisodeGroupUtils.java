/*
 * Splits an episode list into titled groups kept in an insertion-ordered map. Callers can then
 * fetch a group's title, its episodes, or the group that holds an episode. The group index passed
 * to the three lookups counts groups in the order groupEpisodes inserted them.
 */
package com.brirobex.live.utils;

import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.webapi.bean.VVideoDetailRspVosInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按组管理剧集列表
 */
public class EpisodeGroupUtils {
    /**
     * 将剧集分组,每 size 集为一组
     * @param copy 是否生成 HashMap 副本
     */
    public static HashMap<String, List<VVideoDetailRspVosInfo>> groupEpisodes(VideoCategories category, List<VVideoDetailRspVosInfo> list, boolean copy, int size) {
        // LinkedHashMap keeps keys in insertion order, which the index-based lookups rely on;
        // categories other than the two handled leave the map empty, as does an empty list.
        HashMap<String, List<VVideoDetailRspVosInfo>> map = new LinkedHashMap<>();
        if(category == VideoCategories.Variety) {
            map.put("", list);
        } else if(category == VideoCategories.Teleplay) {
            List<VVideoDetailRspVosInfo> group = new ArrayList<>();
            int groupId = 0;
            // size must be above zero, since the modulo throws ArithmeticException on zero.
            // Example: 25 episodes with size 10 close "1-10" and "11-20" on full groups, and the
            // last-element branch files the remaining five under "21-25". With 20 episodes the
            // last element closes a full group, so that branch never runs.
            for (int i = 0; i < list.size(); i ++) {
                group.add(list.get(i));
                if((i + 1) % size == 0) {
                    String key = "" + (groupId * size + 1) + "-" + ((groupId + 1) * size);
                    map.put(key, group);
                    group = new ArrayList<>();
                    groupId ++;
                } else if(i == list.size() - 1) { // last part
                    String key = "" + (groupId * size + 1) + "-" + list.size();
                    map.put(key, group);
                }
            }
        }

        // The copy is a new map holding the same list objects, so a change to a group's list shows
        // through both maps.
        if(copy) {
            HashMap<String, List<VVideoDetailRspVosInfo>> clone = new LinkedHashMap<>();
            for (Map.Entry<String, List<VVideoDetailRspVosInfo>> entry : map.entrySet()) {
                clone.put(entry.getKey(), entry.getValue());
            }
            return clone;
        } else {
            return map;
        }
    }

    /**
     * 获取某组的key
     */
    public static String getGroupTitle(HashMap<String, List<VVideoDetailRspVosInfo>> map, int groupId) {
        // Walks entries in map order, counting up to groupId; an index past the end gives "" here
        // and a new empty list in getGroup.
        int i = 0;
        for (Map.Entry<String, List<VVideoDetailRspVosInfo>> entry : map.entrySet()) {
            if(i == groupId) {
                return entry.getKey();
            }
            i ++;
        }
        return "";
    }

    /**
     * 获取某组剧集列表
     */
    public static List<VVideoDetailRspVosInfo> getGroup(HashMap<String, List<VVideoDetailRspVosInfo>> map, int groupId) {
        int i = 0;
        for (Map.Entry<String, List<VVideoDetailRspVosInfo>> entry : map.entrySet()) {
            if(i == groupId) {
                return entry.getValue();
            }
            i ++;
        }
        return new ArrayList<>();
    }

    /**
     * 查找剧集所在组
     * @return groupId
     */
    public static int getGroupPosition(HashMap<String, List<VVideoDetailRspVosInfo>> map, int episode) {
        // Returns the index of the first group whose list holds a matching episode number; an
        // episode found in no group also yields 0, the same as the first group.
        int groupId = 0;
        for (Map.Entry<String, List<VVideoDetailRspVosInfo>> entry : map.entrySet()) {
            List<VVideoDetailRspVosInfo> list = entry.getValue();
            for (int i = 0; i < list.size(); i ++) {
                if(list.get(i).episode == episode) {
                    return groupId;
                }
            }
            groupId ++;
        }
        return 0;
    }
}
