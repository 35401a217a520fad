/*
 * Binds Course items to the item_course layout. The constructor passes that layout id to the
 * superclass and then fills a table from drawable names to drawable resource ids. For each item, o
 * reads the Course's imageResId string and looks it up in that table. It then hands the id, the
 * title and the author to the helper, together with view ids from item_course. An icon name works
 * only if it matches a table key exactly, because the table is the only link from a Course's
 * string to a drawable.
 */
package com.x.course.adapter;

import com.o.b.b.a_2;
import com.o.b.b.b_2;
import com.evsator.dianwan.R;
import com.x.course.model.Course;

import java.util.HashMap;

public class CourseAdapter extends a_2<Course, b_2> {

    /**
     * Filled once by the constructor and only read afterwards, in o. Keys are drawable names as
     * plain strings, so a lookup is an exact, case-sensitive match: "ic_course_game_3" finds an
     * id, while "IC_COURSE_GAME_3" or "ic_course_game_20" gets null.
     */
    private HashMap<String, Integer> iconResIdMap = new HashMap<>();

    public CourseAdapter() {
        super(R.layout.item_course);
        // Runs in the constructor, so the table is complete before the first call to o, which
        // never fills it.
        initIconMap();
    }

    /**
     * Registers 47 names, each mapped to the drawable of the same name: ic_course_use_0 to 6,
     * ic_course_game_0 to 19 and ic_course_game_in_0 to 19. A new course icon needs both the
     * drawable and a line here, or o finds nothing for its name.
     */
    private void initIconMap() {
        iconResIdMap.put("ic_course_use_0", R.drawable.ic_course_use_0);
        iconResIdMap.put("ic_course_use_1", R.drawable.ic_course_use_1);
        iconResIdMap.put("ic_course_use_2", R.drawable.ic_course_use_2);
        iconResIdMap.put("ic_course_use_3", R.drawable.ic_course_use_3);
        iconResIdMap.put("ic_course_use_4", R.drawable.ic_course_use_4);
        iconResIdMap.put("ic_course_use_5", R.drawable.ic_course_use_5);
        iconResIdMap.put("ic_course_use_6", R.drawable.ic_course_use_6);
        iconResIdMap.put("ic_course_game_0", R.drawable.ic_course_game_0);
        iconResIdMap.put("ic_course_game_1", R.drawable.ic_course_game_1);
        iconResIdMap.put("ic_course_game_2", R.drawable.ic_course_game_2);
        iconResIdMap.put("ic_course_game_3", R.drawable.ic_course_game_3);
        iconResIdMap.put("ic_course_game_4", R.drawable.ic_course_game_4);
        iconResIdMap.put("ic_course_game_5", R.drawable.ic_course_game_5);
        iconResIdMap.put("ic_course_game_6", R.drawable.ic_course_game_6);
        iconResIdMap.put("ic_course_game_7", R.drawable.ic_course_game_7);
        iconResIdMap.put("ic_course_game_8", R.drawable.ic_course_game_8);
        iconResIdMap.put("ic_course_game_9", R.drawable.ic_course_game_9);
        iconResIdMap.put("ic_course_game_10", R.drawable.ic_course_game_10);
        iconResIdMap.put("ic_course_game_11", R.drawable.ic_course_game_11);
        iconResIdMap.put("ic_course_game_12", R.drawable.ic_course_game_12);
        iconResIdMap.put("ic_course_game_13", R.drawable.ic_course_game_13);
        iconResIdMap.put("ic_course_game_14", R.drawable.ic_course_game_14);
        iconResIdMap.put("ic_course_game_15", R.drawable.ic_course_game_15);
        iconResIdMap.put("ic_course_game_16", R.drawable.ic_course_game_16);
        iconResIdMap.put("ic_course_game_17", R.drawable.ic_course_game_17);
        iconResIdMap.put("ic_course_game_18", R.drawable.ic_course_game_18);
        iconResIdMap.put("ic_course_game_19", R.drawable.ic_course_game_19);
        
        // These names are reached only when a Course's imageResId holds one of them, since o looks
        // up no other field.
        iconResIdMap.put("ic_course_game_in_0", R.drawable.ic_course_game_in_0);
        iconResIdMap.put("ic_course_game_in_1", R.drawable.ic_course_game_in_1);
        iconResIdMap.put("ic_course_game_in_2", R.drawable.ic_course_game_in_2);
        iconResIdMap.put("ic_course_game_in_3", R.drawable.ic_course_game_in_3);
        iconResIdMap.put("ic_course_game_in_4", R.drawable.ic_course_game_in_4);
        iconResIdMap.put("ic_course_game_in_5", R.drawable.ic_course_game_in_5);
        iconResIdMap.put("ic_course_game_in_6", R.drawable.ic_course_game_in_6);
        iconResIdMap.put("ic_course_game_in_7", R.drawable.ic_course_game_in_7);
        iconResIdMap.put("ic_course_game_in_8", R.drawable.ic_course_game_in_8);
        iconResIdMap.put("ic_course_game_in_9", R.drawable.ic_course_game_in_9);
        iconResIdMap.put("ic_course_game_in_10", R.drawable.ic_course_game_in_10);
        iconResIdMap.put("ic_course_game_in_11", R.drawable.ic_course_game_in_11);
        iconResIdMap.put("ic_course_game_in_12", R.drawable.ic_course_game_in_12);
        iconResIdMap.put("ic_course_game_in_13", R.drawable.ic_course_game_in_13);
        iconResIdMap.put("ic_course_game_in_14", R.drawable.ic_course_game_in_14);
        iconResIdMap.put("ic_course_game_in_15", R.drawable.ic_course_game_in_15);
        iconResIdMap.put("ic_course_game_in_16", R.drawable.ic_course_game_in_16);
        iconResIdMap.put("ic_course_game_in_17", R.drawable.ic_course_game_in_17);
        iconResIdMap.put("ic_course_game_in_18", R.drawable.ic_course_game_in_18);
        iconResIdMap.put("ic_course_game_in_19", R.drawable.ic_course_game_in_19);
    }

    @Override
    protected void o(b_2 helper, Course item) {
        // The key is the Course's imageResId string, for example "ic_course_game_3".
        // innerImageResId is not looked up here.
        // A name that is missing or not in the table leaves the image as it is.
        Integer iconResId = iconResIdMap.get(item.getImageResId());
        if (iconResId != null) {
            // The image id comes from com.evsator.dianwan.R, while the text ids below come from
            // com.papa91.mix.R. All three ids must exist in item_course.
            helper.x(R.id.iv_image, iconResId);
        }
        // The author text goes into the tv_desc view; content and create_time are not shown in the
        // list item.
        helper.K(com.papa91.mix.R.id.tv_title, item.getTitle());
        helper.K(com.papa91.mix.R.id.tv_desc, item.getAuthor());
    }

}
