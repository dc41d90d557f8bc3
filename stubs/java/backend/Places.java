/*
 * Serves place lookups from a fixed in-memory table of 22 stations, ports and car towns. nearest
 * picks the entry with the smallest squared difference in degrees. search matches the trimmed
 * keyword as a plain substring of the name, address, city or district, then stably moves entries
 * of the given city to the front.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in data: the small table of places that both the map SDK stand-in (geocoder, suggestion
 * and POI search) and the stand-in backend's place search (/place/v2/search) answer from.
 */
public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String name, String address, String province, String city, String district, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final List<Place> ALL = Arrays.asList(
            new Place("天安门", "东长安街", "北京市", "北京市", "东城区", 39.908823, 116.397470),
            new Place("北京西站", "莲花池东路118号", "北京市", "北京市", "丰台区", 39.894990, 116.321600),
            new Place("亦庄汽车城", "经海路", "北京市", "北京市", "大兴区", 39.795000, 116.506000),
            new Place("天津港", "津塘路", "天津市", "天津市", "滨海新区", 38.986000, 117.741000),
            new Place("石家庄站", "中华南大街", "河北省", "石家庄市", "桥西区", 38.010000, 114.479000),
            new Place("济南西站", "齐州路", "山东省", "济南市", "槐荫区", 36.669000, 116.890000),
            new Place("青岛港", "港青路", "山东省", "青岛市", "市北区", 36.089000, 120.313000),
            new Place("郑州东站", "心怡路", "河南省", "郑州市", "金水区", 34.756000, 113.778000),
            new Place("上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", 31.194000, 121.320000),
            new Place("安亭汽车城", "墨玉南路", "上海市", "上海市", "嘉定区", 31.294000, 121.165000),
            new Place("南京南站", "玉兰路", "江苏省", "南京市", "雨花台区", 31.968000, 118.798000),
            new Place("杭州东站", "天城路1号", "浙江省", "杭州市", "上城区", 30.291000, 120.213000),
            new Place("合肥南站", "徽州大道", "安徽省", "合肥市", "包河区", 31.799000, 117.290000),
            new Place("武汉汽车城", "东风大道", "湖北省", "武汉市", "蔡甸区", 30.512000, 114.154000),
            new Place("长沙南站", "花侯路", "湖南省", "长沙市", "雨花区", 28.149000, 113.065000),
            new Place("广州南站", "石洲中路", "广东省", "广州市", "番禺区", 22.989000, 113.269000),
            new Place("深圳北站", "致远中路", "广东省", "深圳市", "龙华区", 22.610000, 114.029000),
            new Place("成都东站", "邛崃山路", "四川省", "成都市", "成华区", 30.629000, 104.141000),
            new Place("重庆北站", "昆仑大道", "重庆市", "重庆市", "渝北区", 29.609000, 106.551000),
            new Place("西安北站", "文景路", "陕西省", "西安市", "未央区", 34.377000, 108.939000),
            new Place("沈阳北站", "北站路", "辽宁省", "沈阳市", "沈河区", 41.818000, 123.437000),
            new Place("长春汽车城", "东风大街", "吉林省", "长春市", "绿园区", 43.866000, 125.248000)
    );

    private Places() {
    }

    public static List<Place> all() {
        return ALL;
    }

    /** The place nearest to the point, by squared degree distance (the table is small and coarse). */
    public static Place nearest(double lat, double lng) {
        return ALL.stream().min(Comparator.comparingDouble(p -> sq(p.lat - lat) + sq(p.lng - lng))).get();
    }

    /** Places whose name or address contains the keyword, those in the given city (if any) first. */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String k = keyword.trim();
        for (Place p : ALL) {
            if (p.name.contains(k) || p.address.contains(k) || p.city.contains(k) || p.district.contains(k)) {
                found.add(p);
            }
        }
        if (city != null && !city.isEmpty()) {
            found.sort(Comparator.comparingInt(p -> p.city.startsWith(city) || city.startsWith(p.city) ? 0 : 1));
        }
        return found;
    }

    private static double sq(double d) {
        return d * d;
    }
}
