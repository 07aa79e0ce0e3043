package com.dalvetro.huinongbao.app.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.City;
import com.dalvetro.huinongbao.app.entity.County;
import com.dalvetro.huinongbao.app.entity.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件说明：搜索历史记录与省市区数据管理
 * 文件名称：SearchHistoryManager.java
 * Search history is kept per type (0 questions, 3 purchases, 4 supply, 5 market) in a SQLite
 * table on the device. The regions come from res/raw/areas.txt: one area a line, "id<TAB>name",
 * indented by one tab per level under the line above (province, city, county).
 */
public final class SearchHistoryManager extends SQLiteOpenHelper {

    private static SearchHistoryManager instance;

    private SearchHistoryManager() {
        super(AppContext.getInstance(), "search_history.db", null, 1);
    }

    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL, type INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The keywords saved under type, newest first, each row a map with "key" (the keyword) and
     * "type" (the type as text), the keys the SimpleAdapters of the search screens read.
     */
    public List<HashMap<String, String>> getHistory(int type) {
        List<HashMap<String, String>> history = new ArrayList<HashMap<String, String>>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT keyword FROM history WHERE type = ? ORDER BY _id DESC",
                new String[] { String.valueOf(type) });
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("key", cursor.getString(0));
                row.put("type", String.valueOf(type));
                history.add(row);
            }
        } finally {
            cursor.close();
        }
        return history;
    }

    /**
     * Saves the keyword under type as the newest entry. A keyword already saved under the same
     * type moves to the top instead of appearing twice.
     */
    public void saveHistory(String keyword, int type) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("history", "keyword = ? AND type = ?", new String[] { keyword, String.valueOf(type) });
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("type", type);
        db.insert("history", null, values);
    }

    public void clearHistory(int type) {
        getWritableDatabase().delete("history", "type = ?", new String[] { String.valueOf(type) });
    }

    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<Province>();
        for (String[] area : readAreas(0, null)) {
            Province province = new Province();
            province.setProvinceId(area[0]);
            province.setProvinceName(area[1]);
            provinces.add(province);
        }
        return provinces;
    }

    /**
     * The cities of the province; none for a null or unknown id.
     */
    public List<City> getCities(String provinceId) {
        List<City> cities = new ArrayList<City>();
        for (String[] area : readAreas(1, provinceId)) {
            City city = new City();
            city.setCityId(area[0]);
            city.setCityName(area[1]);
            cities.add(city);
        }
        return cities;
    }

    /**
     * The counties of the city; none for a null or unknown id. The shipped file lists no
     * counties, since the only screen that opens AreaActivity hides the county wheel.
     */
    public List<County> getCounties(String cityId) {
        List<County> counties = new ArrayList<County>();
        for (String[] area : readAreas(2, cityId)) {
            County county = new County();
            county.setCountyId(area[0]);
            county.setCountyName(area[1]);
            counties.add(county);
        }
        return counties;
    }

    /**
     * The {id, name} of each area at the level (0 province, 1 city, 2 county) whose parent has
     * the id parentId; the parent is not checked at level 0.
     */
    private List<String[]> readAreas(int level, String parentId) {
        List<String[]> areas = new ArrayList<String[]>();
        String[] parentIds = new String[3];
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    AppContext.getInstance().getResources().openRawResource(R.raw.areas),
                    StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int lineLevel = 0;
                    while (line.charAt(lineLevel) == '\t') {
                        lineLevel++;
                    }
                    String[] area = line.substring(lineLevel).split("\t");
                    parentIds[lineLevel] = area[0];
                    if (lineLevel == level && (level == 0 || parentIds[level - 1].equals(parentId))) {
                        areas.add(area);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return areas;
    }
}
