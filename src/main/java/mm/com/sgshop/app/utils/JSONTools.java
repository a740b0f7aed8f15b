package mm.com.sgshop.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解析Json,JsonArray Json字符串的工具类,依赖封装的第三方类库<br>
 * 方法声明：<br>
 * public static <T> T getPerson(String jsonObjectStr, Class<T> classOfT) {//获取单个对象 如：Person p = JSONTools.getPerson(gsonStr,Person.class);<br>
 * public static <T> List<T> getPersons(String jsonArrayStr, Class<T> classOfT) {//获取对象集合 如：List<Person> people = getPersons(gsonStr, Person.class);<br>
 * public static List<Map<String, Object>> getListMap(String jsonArrayStr) {//获取对象HashMap的List结构 如：List<Map<String, Object>> mapList = JSONTools.getListMap(gsonStr);
 * 
 * @see com.alibaba.fastjson.JSON
 *
 */
public class JSONTools {

    /**
     * 获取单个Object对象
     * 
     * @param jsonObjectStr
     * @param classOfT
     * @return
     */
    public static <T> T getPerson(String jsonObjectStr, Class<T> classOfT) {
        // Returns null when parsing throws; the exception is only printed.
        T t = null;
        try {
            t = JSON.parseObject(jsonObjectStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
    
    /**
     * 获取Object对象数组
     * 
     * @param jsonArrayStr
     * @param classOfT
     * @return
     */
    public static <T> List<T> getPersons(String jsonArrayStr, Class<T> classOfT) {
        // If parsing throws, the empty list made here is returned. Otherwise whatever parseArray
        // returns is passed back unchanged.
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(jsonArrayStr, classOfT);
        } catch (Exception e) {
        }
        return list;
    }
    
    /**
     * 获取对象集合(集合中元素为HashMap<String, Object> 如 Json[{"name":"张三","age":"20"},{"name":"李四","age":"30"},...]
     * 
     * @param jsonArrayStr
     * @return
     */
    public static List<Map<String, Object>> getListMap(String jsonArrayStr) {
        List<Map<String, Object>> listMaps = new ArrayList<>();
        try {
            // The anonymous TypeReference subclass carries the full generic type to the parser,
            // which a Class argument cannot do. On failure the empty list is returned.
            listMaps = JSON.parseObject(jsonArrayStr, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
        }
        return listMaps;
    }
}
