/*
 * Turns fastjson JSONObject responses into the maps and bean lists the app's screens consume. The
 * two ranking parsers produce the same map shape: header strings, a count and a list of
 * ReportRankInfo, with missing keys turned into "" or 0. The home-course parser walks four arrays
 * (banner, video, live and public course) and returns their beans under fixed map keys. The
 * course-material parser builds a nested tree of section and file items and returns only its
 * top-level nodes. The class has no fields, so the methods share no state and can be called in any
 * order.
 */
package com.torbetro.hpx.dataNet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.hpx.bean.ReportRankInfo;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.entity.HomeBannerInfo;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.entity.classInfo.ClassInfoEntity;
import com.torbetro.hpx.entity.classInfo.ClassInfoSection0;
import com.torbetro.hpx.entity.classInfo.ClassInfoSection1;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless helper. Each method reads only its argument and builds fresh collections, so one
 * instance can serve every call.
 */
public class JsonParseUtils {
    /**
     * Builds the practice-count ranking. Absent header fields become "" or 0 so callers never see
     * null for them. The "list" array has no containsKey guard. Without it, getJSONArray yields
     * null and the returned list stays empty.
     */
    public Map<String, Object> getInformation(JSONObject obj) {
        // The result uses the keys "user_nicename", "user_icon", "practice_num", "num" and "list".
        // The header values come from the top level of obj, not from list entries.
        Map<String, Object> map = new HashMap<>();
        String user_nicename ;
        if (obj.containsKey("user_nicename")){
            user_nicename =obj.getString("user_nicename");
        }else {
            user_nicename="";
        }
        String user_icon ;
        if (obj.containsKey("user_icon")){
            user_icon = obj.getString("user_icon");
        }else {
            user_icon ="";
        }
        String practice_num ;
        if (obj.containsKey("practice_num")){
            // The count becomes display text with the suffix "道" appended, e.g. "practice_num": 12
            // gives "12道". When the key is absent the value is "" with no suffix.
            practice_num = obj.getString("practice_num")+"道";
        }else {
            practice_num ="";
        }
        int num;
        if (obj.containsKey("num")){
            // getIntValue also yields 0 when the key is present but null, so num is 0 in both
            // cases.
            num =obj.getIntValue("num");
        }else {
            num =0;
        }
        List<ReportRankInfo> infos = new ArrayList<>();
        JSONArray  array =obj.getJSONArray("list");
        for (int i =0;array != null && i<array.size();i++){
            JSONObject jsonObject = array.getJSONObject(i);
            // Each array element becomes one ReportRankInfo, in array order. Unlike the header,
            // practice_num here stays an int, and any missing field becomes "" or 0.
            ReportRankInfo info = new ReportRankInfo();
            String correct ;
            if (jsonObject.containsKey("correct")){
                correct = jsonObject.getString("correct");
            }else {
                correct = "";
            }
            info.setCorrect(correct);
            String mobile ;
            if (jsonObject.containsKey("mobile")){
                mobile = jsonObject.getString("mobile");
            }else {
                mobile = "";
            }
            info.setMobile(mobile);
            int practice_num1;
            if (jsonObject.containsKey("practice_num")){
                practice_num1 = jsonObject.getIntValue("practice_num");
            }else {
                practice_num1  = 0;
            }
            info.setPractice_num(practice_num1);
            String user_icon1 ;
            if (jsonObject.containsKey("user_icon")){
                user_icon1  = jsonObject.getString("user_icon");
            }else {
                user_icon1 = "";
            }
            info.setUser_icon(user_icon1);
            String user_nicename1;
            if (jsonObject.containsKey("user_nicename")){
                user_nicename1 = jsonObject.getString("user_nicename");
            }else {
                user_nicename1 = "";
            }
            info.setUser_nicename(user_nicename1);
            infos.add(info);
        }
        // The map's value types differ: "num" is an Integer and "list" is a List of
        // ReportRankInfo, so callers must cast accordingly.
        map.put("user_nicename",user_nicename);
        map.put("user_icon",user_icon);

        map.put("practice_num",practice_num);
        map.put("num",num);
        map.put("list",infos);
        return  map;
    }

    public Map<String, Object> getRateRank(JSONObject obj) {
        // Same map shape and keys as getInformation. The only difference is that the header
        // "practice_num" value is built from the "correct" field with a "%" suffix, so both
        // ranking maps can be read by the same key lookups.
        Map<String, Object> map = new HashMap<>();
        String user_nicename ;
        if (obj.containsKey("user_nicename")){
            user_nicename =obj.getString("user_nicename");
        }else {
            user_nicename="";
        }
        String user_icon ;
        if (obj.containsKey("user_icon")){
            user_icon = obj.getString("user_icon");
        }else {
            user_icon ="";
        }
        String practice_num ;
        if (obj.containsKey("correct")){
            // Example: "correct": 85 gives "85%". When "correct" is absent the value is "".
            practice_num = obj.getString("correct")+"%";
        }else {
            practice_num ="";
        }
        int num;
        if (obj.containsKey("num")){
            num =obj.getIntValue("num");
        }else {
            num =0;
        }
        List<ReportRankInfo> infos = new ArrayList<>();
        // As in getInformation, an absent "list" leaves the list empty.
        JSONArray  array =obj.getJSONArray("list");
        for (int i =0;array != null && i<array.size();i++){
            // List entries are parsed exactly as in getInformation, including the "" and 0
            // defaults.
            JSONObject jsonObject = array.getJSONObject(i);
            ReportRankInfo info = new ReportRankInfo();
            String correct ;
            if (jsonObject.containsKey("correct")){
                correct = jsonObject.getString("correct");
            }else {
                correct = "";
            }
            info.setCorrect(correct);
            String mobile ;
            if (jsonObject.containsKey("mobile")){
                mobile = jsonObject.getString("mobile");
            }else {
                mobile = "";
            }
            info.setMobile(mobile);
            int practice_num1;
            if (jsonObject.containsKey("practice_num")){
                practice_num1 = jsonObject.getIntValue("practice_num");
            }else {
                practice_num1  = 0;
            }
            info.setPractice_num(practice_num1);
            String user_icon1 ;
            if (jsonObject.containsKey("user_icon")){
                user_icon1  = jsonObject.getString("user_icon");
            }else {
                user_icon1 = "";
            }
            info.setUser_icon(user_icon1);
            String user_nicename1;
            if (jsonObject.containsKey("user_nicename")){
                user_nicename1 = jsonObject.getString("user_nicename");
            }else {
                user_nicename1 = "";
            }
            info.setUser_nicename(user_nicename1);
            infos.add(info);
        }
        map.put("user_nicename",user_nicename);
        map.put("user_icon",user_icon);
        map.put("practice_num",practice_num);
        map.put("num",num);
        map.put("list",infos);
        return  map;
    }
    //获取首页课程
    public Map<String, Object> getHomeCourse( JSONObject obj) {
        // Precondition: "banner", "public_course", "liveing" and "video" must all be present in
        // obj. getJSONArray returns null for an absent key, and the size() calls in the loops
        // below would then throw NullPointerException.
        Map<String, Object> map = new HashMap<>();
        JSONArray bannerArray = obj.getJSONArray("banner");
        JSONArray  publicArray = obj.getJSONArray("public_course");
        JSONArray  liveArray = obj.getJSONArray("liveing");
        JSONArray videoArray = obj.getJSONArray("video");
        List<HomeBannerInfo> bannerInfos = new ArrayList<>();
        // Banner image URLs go into a separate String list. Index i in bannerInfos1 and index i in
        // bannerInfos describe the same banner, so the two lists must stay in step.
        List < String> bannerInfos1 = new ArrayList<String>();
        List<HomePublicCourseInfo> infos = new ArrayList<>();
        List<HomePublicCourseInfo> infos1 = new ArrayList<>();
        List<ShortVideoBean> shortVideoBeans = new ArrayList<>();
        for (int i=0;i<bannerArray.size();i++){
            JSONObject jsonObject = bannerArray.getJSONObject(i);
            HomeBannerInfo info = new HomeBannerInfo();
            info.setSlider_url(jsonObject.getString("slider_url"));
            info.setSlider_name(jsonObject.getString("slider_name"));
            bannerInfos1.add(jsonObject.getString("slider_img"));
            bannerInfos.add(info);
        }
        for (int i=0;i<videoArray.size();i++){
            // Each "video" element becomes one ShortVideoBean, in array order, returned under
            // "video".
            JSONObject jsonObject = videoArray.getJSONObject(i);
            ShortVideoBean info = new ShortVideoBean();
            info.setCc_id(jsonObject.getString("cc_id"));
            if (jsonObject.containsKey("video_long") ){
                // An absent "video_long" defaults to 0.
                info.setVideo_long(jsonObject.getIntValue("video_long"));
            }else {
                info.setVideo_long(0);
            }
            info.setTotal(jsonObject.getString("total"));
            info.setId(jsonObject.getString("id"));
            info.setImg(jsonObject.getString("img"));
            info.setTitle(jsonObject.getString("title"));
            info.setVideo_long(jsonObject.getIntValue("video_long"));
            shortVideoBeans.add(info);
        }
        for (int i=0;i<liveArray.size();i++){
             // Elements of the "liveing" array are collected into infos, which is returned under
             // the key "public_course".
             JSONObject jsonObject = liveArray.getJSONObject(i);
             jsonObject.getString("is_appointment");
             HomePublicCourseInfo info = new HomePublicCourseInfo();
             info.setSon_live_id(jsonObject.getIntValue("son_live_id"));

            if (jsonObject.containsKey("appointment_count")){
                // Counts that are absent default to 0, so the bean never holds a missing count.
                info.setAppointment_count(jsonObject.getIntValue("appointment_count"));
            }else {
                info.setAppointment_count(0);
            }

             info.setAvatar(jsonObject.getString("avatar"));
             // public_img, time_format and series_img are set only when present. Otherwise the
             // bean keeps whatever value it was constructed with.
             if (jsonObject.containsKey("public_img")){
                 info.setPublic_img(jsonObject.getString("public_img"));
             }
             if (jsonObject.containsKey("time_format")){
                 info.setTime_format(jsonObject.getIntValue("time_format"));
             }
            if (jsonObject.containsKey("series_img")){
                info.setSeries_img(jsonObject.getString("series_img"));
            }

             info.setCount(jsonObject.getIntValue("count"));

            // getLongValue returns 0 for an absent or null key, so the series times fall back to
            // 0.
            info.setSeries_start_time(jsonObject.getLongValue("series_start_time"));
            info.setSeries_end_time(jsonObject.getLongValue("series_end_time"));
            info.setSeries_start_time(jsonObject.getLongValue("series_start_time"));
            info.setSeries_end_time(jsonObject.getLongValue("series_end_time"));
            if (jsonObject.containsKey("is_about")){
                info.setIs_about(jsonObject.getIntValue("is_about"));
            }else {
                info.setIs_about(0);
            }
             info.setLiving(jsonObject.getIntValue("living"));
             info.setAppointmented(jsonObject.getIntValue("appointment"));
            info.setPrice(jsonObject.getString("price"));
            info.setMember_limit(jsonObject.getIntValue("member_limit"));
            info.setIs_appointment(jsonObject.getString("is_appointment"));
            info.setLesson_count(jsonObject.getIntValue("lesson_count"));
            info.setLive_id(jsonObject.getIntValue("live_id"));
            info.setLive_name(jsonObject.getString("live_name"));
            info.setClass_ids(jsonObject.getString("class_ids"));
            if (jsonObject.containsKey("live_timer")){
                // An absent live_timer is stored as -1, which keeps it distinct from a real value
                // of 0.
                info.setLive_timer(jsonObject.getIntValue("live_timer"));
            }else {
                info.setLive_timer(-1);
            }
            if (jsonObject.containsKey("live_type")){
                info.setLive_type(jsonObject.getIntValue("live_type"));
            }
             // getString returns null for absent keys, so these fields can be null.
             info.setTeacher_id(jsonObject.getString("teacher_id"));
             info.setTeacher_name(jsonObject.getString("teacher_name"));
             // getLong returns a boxed Long, which is null when the key is absent, unlike the
             // getLongValue calls above.
             info.setTime_end(jsonObject.getLong("time_end"));
             info.setTime_start(jsonObject.getLong("time_start"));
             info.setType(jsonObject.getString("type"));
             info.setAllow_enter(jsonObject.getString("allow_enter"));
             info.setIs_show_homework(jsonObject.getString("is_show_homework"));
             info.setIs_set(jsonObject.getString("is_set"));
             info.setPos(jsonObject.getString("pos"));
             info.setRecode_id(jsonObject.getString("recode_id"));
             info.setCc_videoid(jsonObject.getString("cc_videoid"));
             info.setRoomid(jsonObject.getString("roomid"));


            try {
                // getInteger returns a boxed Integer, which is null when absent. Any exception
                // thrown inside this block is printed and then swallowed, so the item is still
                // added with the fields already set.
                info.setPoints(jsonObject.getInteger("points"));
                info.setIs_point(jsonObject.getInteger("is_point"));
            } catch (Exception e) {
                e.printStackTrace();
            }

             HomePublicCourseInfo.LiveInfoBean liveInfoBean = new HomePublicCourseInfo.LiveInfoBean();
             // live_info is attached only when the key exists. Otherwise the bean's live_info is
             // never set here.
             if (jsonObject.containsKey("live_info")){
                 JSONObject jsonObject2 = jsonObject.getJSONObject("live_info");
                 liveInfoBean.setAssistantLoginUrl(jsonObject2.getString("assistantLoginUrl"));
                 liveInfoBean.setClientLoginUrl(jsonObject2.getString("clientLoginUrl"));
                 liveInfoBean.setRoomId(jsonObject2.getString("roomId"));
                 liveInfoBean.setViewUrl(jsonObject2.getString("viewUrl"));
                 info.setLive_info(liveInfoBean);
             }
             // history_info is always set, to an empty list when the key is absent, so readers get
             // a non-null list from this path.
             List<HomePublicCourseInfo.HistoryInfoBean> historyInfoBeans = new ArrayList<>();
             if (jsonObject.containsKey("history_info")){
                 JSONArray array = jsonObject.getJSONArray("history_info");
                 // Each history entry copies its video and room identifiers as strings, in array
                 // order.
                 for (int j =0 ;j <array.size();j++){
                     JSONObject jsonObject1 = array.getJSONObject(j);
                     HomePublicCourseInfo.HistoryInfoBean bean = new HomePublicCourseInfo.HistoryInfoBean();
                     bean.setType_video(jsonObject1.getString("type_video"));
                     bean.setRoute_video(jsonObject1.getString("route_video"));
                     bean.setCc_videoid(jsonObject1.getString("cc_videoid"));
                     bean.setCc_liveid(jsonObject1.getString("cc_liveid"));
                     bean.setRoomId(jsonObject1.getString("roomId"));
                     bean.setZs_videoid(jsonObject1.getString("zs_videoid"));
                     bean.setNumber(jsonObject1.getString("number"));
                     bean.setToken(jsonObject1.getString("token"));
                     historyInfoBeans.add(bean);
                 }

             }
             info.setHistory_info(historyInfoBeans);
             infos.add(info);
        }
        for (int i=0;i<publicArray.size();i++){
            // Elements of the "public_course" array are collected into infos1, which is returned
            // under the key "replay_course". The field handling repeats the live loop, with the
            // additions noted below.
            JSONObject jsonObject = publicArray.getJSONObject(i);
            jsonObject.getString("is_appointment");
            HomePublicCourseInfo info = new HomePublicCourseInfo();

            if (jsonObject.containsKey("appointment_count")){
                info.setAppointment_count(jsonObject.getIntValue("appointment_count"));
            }else {
                info.setAppointment_count(0);
            }
            info.setSon_live_id(jsonObject.getIntValue("son_live_id"));

            info.setAvatar(jsonObject.getString("avatar"));
            if (jsonObject.containsKey("public_img")){
                info.setPublic_img(jsonObject.getString("public_img"));
            }
            if (jsonObject.containsKey("time_format")){
                info.setTime_format(jsonObject.getIntValue("time_format"));
            }
            if (jsonObject.containsKey("series_img")){
                info.setSeries_img(jsonObject.getString("series_img"));
            }
            if (jsonObject.containsKey("public_img")){
                info.setPublic_img(jsonObject.getString("public_img"));
            }
            info.setCount(jsonObject.getIntValue("count"));
            if (jsonObject.containsKey("is_about")){
                info.setIs_about(jsonObject.getIntValue("is_about"));
            }else {
                info.setIs_about(0);
            }
            info.setClass_ids(jsonObject.getString("class_ids"));

            info.setLiving(jsonObject.getIntValue("living"));
            info.setAppointmented(jsonObject.getIntValue("appointment"));
            info.setPrice(jsonObject.getString("price"));
            info.setMember_limit(jsonObject.getIntValue("member_limit"));
            info.setIs_appointment(jsonObject.getString("is_appointment"));
            info.setLesson_count(jsonObject.getIntValue("lesson_count"));
            info.setLive_id(jsonObject.getIntValue("live_id"));
            // live_history_id is read only for these elements. Items from the "liveing" loop never
            // set it.
            info.setLive_history_id(jsonObject.getIntValue("live_history_id"));
            info.setLive_name(jsonObject.getString("live_name"));
            info.setSeries_start_time(jsonObject.getLongValue("series_start_time"));
            info.setSeries_end_time(jsonObject.getLongValue("series_end_time"));


            try {
                info.setPoints(jsonObject.getInteger("points"));
                info.setIs_point(jsonObject.getInteger("is_point"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject.containsKey("live_timer")){
                // Same -1 fallback as in the live loop when live_timer is absent.
                info.setLive_timer(jsonObject.getIntValue("live_timer"));
            }else {
                info.setLive_timer(-1);
            }
            if (jsonObject.containsKey("live_type")){
                info.setLive_type(jsonObject.getIntValue("live_type"));
            }
            info.setTeacher_id(jsonObject.getString("teacher_id"));
            info.setTeacher_name(jsonObject.getString("teacher_name"));
            info.setTime_end(jsonObject.getLong("time_end"));
            info.setTime_start(jsonObject.getLong("time_start"));
            info.setType(jsonObject.getString("type"));
            info.setAllow_enter(jsonObject.getString("allow_enter"));
            info.setIs_show_homework(jsonObject.getString("is_show_homework"));
            info.setIs_set(jsonObject.getString("is_set"));
            info.setPos(jsonObject.getString("pos"));
            info.setRecode_id(jsonObject.getString("recode_id"));
            info.setCc_videoid(jsonObject.getString("cc_videoid"));
            info.setRoomid(jsonObject.getString("roomid"));

            HomePublicCourseInfo.LiveInfoBean liveInfoBean = new HomePublicCourseInfo.LiveInfoBean();
            // Same optional live_info handling as in the live loop.
            if (jsonObject.containsKey("live_info")){
                JSONObject jsonObject2 = jsonObject.getJSONObject("live_info");
                liveInfoBean.setAssistantLoginUrl(jsonObject2.getString("assistantLoginUrl"));
                liveInfoBean.setClientLoginUrl(jsonObject2.getString("clientLoginUrl"));
                liveInfoBean.setRoomId(jsonObject2.getString("roomId"));
                liveInfoBean.setViewUrl(jsonObject2.getString("viewUrl"));
                info.setLive_info(liveInfoBean);
            }
            List<HomePublicCourseInfo.HistoryInfoBean> historyInfoBeans = new ArrayList<>();
            // Same history parsing as in the live loop. The list is always set and is empty when
            // "history_info" is absent.
            if (jsonObject.containsKey("history_info")){
                JSONArray array = jsonObject.getJSONArray("history_info");
                for (int j =0 ;j <array.size();j++){
                    JSONObject jsonObject1 = array.getJSONObject(j);
                    HomePublicCourseInfo.HistoryInfoBean bean = new HomePublicCourseInfo.HistoryInfoBean();
                    bean.setType_video(jsonObject1.getString("type_video"));
                    bean.setRoute_video(jsonObject1.getString("route_video"));
                    bean.setCc_videoid(jsonObject1.getString("cc_videoid"));
                    bean.setCc_liveid(jsonObject1.getString("cc_liveid"));
                    bean.setRoomId(jsonObject1.getString("roomId"));
                    bean.setZs_videoid(jsonObject1.getString("zs_videoid"));
                    bean.setNumber(jsonObject1.getString("number"));
                    bean.setToken(jsonObject1.getString("token"));
                    historyInfoBeans.add(bean);
                }
            }
            info.setHistory_info(historyInfoBeans);
            infos1.add(info);
        }

        // The result keys are "bannerUrl", "banner", "public_course", "replay_course", "video" and
        // "is_more". Every list is non-null and may be empty.
        map.put("bannerUrl",bannerInfos1);
        map.put("banner",bannerInfos);
        map.put("public_course",infos);
        map.put("replay_course",infos1);
        map.put("video",shortVideoBeans);
        // getIntValue gives 0 when "is_more" is absent.
        map.put("is_more",obj.getIntValue("is_more"));
        return  map;
    }

    //获取课程资料
    public List<MultiItemEntity> getClassInfoList(JSONObject obj) {
        // Builds a flat list of top-level nodes. Deeper levels hang off those nodes through
        // addSubItem, so the returned list holds only ClassInfoSection0 objects. Items from "chil"
        // come first, then items from the top-level "file" array. An obj with neither key yields
        // an empty list.
        List<MultiItemEntity> list = new ArrayList<>();
        if (obj.containsKey("chil")){
            JSONArray array =  obj.getJSONArray("chil");
            for (int i=0;i<array.size();i++){
                JSONObject jsonObject = array.getJSONObject(i);
                // First level: fir_name becomes the section title, with an empty second argument
                // and 10 as the third constructor argument.
                ClassInfoSection0 section0 = new ClassInfoSection0(jsonObject.getString("fir_name"),"",10);
                if (jsonObject.containsKey("chil")){
                    JSONArray array1 = jsonObject.getJSONArray("chil");
                    for (int j =0;j<array1.size();j++){
                        JSONObject  jsonObject1 = array1.getJSONObject(j);
                        // Second level: sec_name becomes the title, with 12 as the third argument.
                        // Its files are attached as ClassInfoEntity children below.
                        ClassInfoSection1 section1 =  new ClassInfoSection1(jsonObject1.getString("sec_name"),"",12);
                        // The second-level "file" array is read without a containsKey check. A
                        // section without it gets no files.
                        JSONArray ar = jsonObject1.getJSONArray("file");
                        for (int k =0;ar != null && k<ar.size();k++){
                            JSONObject o =ar.getJSONObject(k);
                            // Each file entry contributes its data_name and data_filepath, in
                            // array order.
                            ClassInfoEntity entity =  new ClassInfoEntity(o.getString("data_name"),o.getString("data_filepath"));
                            section1.addSubItem(entity);
                        }
                        // A subsection is attached to its parent only after all of its files have
                        // been added.
                        section0.addSubItem(section1);
                    }
                }
                if (jsonObject.containsKey("file")){
                    // Files sitting directly under a first-level section become ClassInfoSection1
                    // items built with 13, carrying the file path as the second argument. They are
                    // added after all "chil" subsections, so subsections always come before plain
                    // files within a section.
                    JSONArray  array2 =jsonObject.getJSONArray("file");
                    for (int j= 0;j<array2.size();j++){
                         JSONObject jsonObject1 = array2.getJSONObject(j);
                        ClassInfoSection1 section1 = new ClassInfoSection1(jsonObject1.getString("data_name"),jsonObject1.getString("data_filepath"),13);
                        section0.addSubItem(section1);
                    }
                }
                // The first-level section is added only after all of its children, so the list
                // never holds a partly built node.
                list.add(section0);
            }
        }
        if (obj.containsKey("file")){
             // Top-level files become childless ClassInfoSection0 items built with 30. They read
             // fir_name and fir_dir rather than the data_name and data_filepath keys used for
             // nested files.
             JSONArray array =  obj.getJSONArray("file");
             for (int i=0;i<array.size();i++){
                  JSONObject jsonObject = array.getJSONObject(i);
                 ClassInfoSection0 section0 = new ClassInfoSection0(jsonObject.getString("fir_name"),jsonObject.getString("fir_dir"),30);
                 list.add(section0);
             }
        }
        // Example: a "chil" array with two sections and a "file" array with one entry gives three
        // items, namely the two sections in order and then the file.
        return list;
    }
}
