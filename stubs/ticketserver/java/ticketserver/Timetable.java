/*
 * Stand-in for the railway booking site's train data (dynamic.12306.cn): timetable, fares and the seats left
 * per train, date and class, read from stubs/ticketserver/data/trains.txt and fares.txt. Seats go down as
 * orders are booked.
 */
package ticketserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads trains.txt, where each TRAIN line gives a code, a number and comma-separated class=count
 * pairs, and the lines after it are that train's stops. A stop line gives code, name, arrival,
 * departure, day offset and km, and a '-' time copies the other one. fares.txt gives class=rate
 * per km. find makes a segment for each stop pair in order of travel and sorts them by departure
 * minute of day only. Sold seats are counted per train code, start date and class, so a seat taken
 * on any segment leaves fewer on every segment of that run. left and take lock the instance. price
 * is km times the rate, with 0.0586 when the class has no fare, at least 5, and rounded to the
 * nearest half: 300 km gives 17.58, shown as 17.5.
 */
final class Timetable {

    /** The site's seat columns, in the order of the app's R.array.ticket_seat_type. */
    static final String[] SEAT_COLUMNS = {"商务座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他"};

    /** Seat class name for the seat codes the order form sends (code 1 is 硬座, or 无座 once 硬座 is gone). */
    static final Map<String, String> SEAT_CODES = Map.of("9", "商务座", "P", "特等座", "M", "一等座", "O", "二等座",
            "6", "高级软卧", "4", "软卧", "3", "硬卧", "2", "软座", "1", "硬座");

    static final class Stop {
        String code, name, arrive, depart;
        int day, km;
    }

    static final class Train {
        String code, number;
        final LinkedHashMap<String, Integer> seats = new LinkedHashMap<>();
        final List<Stop> stops = new ArrayList<>();
    }

    /** A train between two of its stops, on the date it leaves the first of them. */
    static final class Segment {
        Train train;
        int from, to;
        LocalDate date;

        Stop fromStop() { return train.stops.get(from); }
        Stop toStop() { return train.stops.get(to); }
        int km() { return toStop().km - fromStop().km; }
        /** The date the train leaves its first station; seats are counted per that date. */
        LocalDate startDate() { return date.minusDays(fromStop().day); }

        String duration() {
            int minutes = (toStop().day * 1440 + minutes(toStop().arrive)) - (fromStop().day * 1440 + minutes(fromStop().depart));
            return String.format("%02d:%02d", minutes / 60, minutes % 60);
        }

        /** Opaque key of this segment, sent back by the order form as leftTicketStr. */
        String key() {
            return train.number + "*" + date.toString().replace("-", "") + "*" + String.format("%02d%02d", from + 1, to + 1);
        }
    }

    final List<Train> trains = new ArrayList<>();
    final Map<String, Double> fares = new HashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();

    Timetable(Path dataDir) throws IOException {
        Train train = null;
        for (String line : Files.readAllLines(dataDir.resolve("trains.txt"), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\s+");
            if (f[0].equals("TRAIN")) {
                train = new Train();
                train.code = f[1];
                train.number = f[2];
                for (String seat : f[3].split(",")) {
                    String[] kv = seat.split("=");
                    train.seats.put(kv[0], Integer.parseInt(kv[1]));
                }
                trains.add(train);
            } else {
                Stop stop = new Stop();
                stop.code = f[0];
                stop.name = f[1];
                stop.arrive = f[2].equals("-") ? f[3] : f[2];
                stop.depart = f[3].equals("-") ? f[2] : f[3];
                stop.day = Integer.parseInt(f[4]);
                stop.km = Integer.parseInt(f[5]);
                train.stops.add(stop);
            }
        }
        for (String line : Files.readAllLines(dataDir.resolve("fares.txt"), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] kv = line.split("=");
            fares.put(kv[0], Double.parseDouble(kv[1]));
        }
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** Trains that stop at the from code and later at the to code, leaving on the date, by departure time. */
    List<Segment> find(String fromCode, String toCode, LocalDate date) {
        List<Segment> found = new ArrayList<>();
        for (Train train : trains) {
            for (int i = 0; i < train.stops.size(); i++) {
                if (!train.stops.get(i).code.equals(fromCode)) continue;
                for (int j = i + 1; j < train.stops.size(); j++) {
                    if (train.stops.get(j).code.equals(toCode)) {
                        Segment segment = new Segment();
                        segment.train = train;
                        segment.from = i;
                        segment.to = j;
                        segment.date = date;
                        found.add(segment);
                    }
                }
            }
        }
        found.sort((a, b) -> minutes(a.fromStop().depart) - minutes(b.fromStop().depart));
        return found;
    }

    /** The segment a leftTicketStr names, or null. */
    Segment byKey(String key) {
        String[] f = key == null ? new String[0] : key.split("\\*");
        if (f.length != 3 || f[2].length() != 4) return null;
        for (Train train : trains) {
            if (!train.number.equals(f[0])) continue;
            Segment segment = new Segment();
            segment.train = train;
            segment.date = LocalDate.parse(f[1].substring(0, 4) + "-" + f[1].substring(4, 6) + "-" + f[1].substring(6, 8));
            segment.from = Integer.parseInt(f[2].substring(0, 2)) - 1;
            segment.to = Integer.parseInt(f[2].substring(2, 4)) - 1;
            if (segment.from < 0 || segment.to >= train.stops.size() || segment.from >= segment.to) return null;
            return segment;
        }
        return null;
    }

    private static String soldKey(Segment segment, String seatClass) {
        return segment.train.code + "|" + segment.startDate() + "|" + seatClass;
    }

    /** Seats of the class left on the train that day; -1 when the train does not sell the class. */
    synchronized int left(Segment segment, String seatClass) {
        Integer seats = segment.train.seats.get(seatClass);
        if (seats == null) return -1;
        return seats - sold.getOrDefault(soldKey(segment, seatClass), 0);
    }

    /** Takes one seat of the class; returns its 0-based number among the class's seats, or -1 when none is left. */
    synchronized int take(Segment segment, String seatClass) {
        if (left(segment, seatClass) <= 0) return -1;
        int number = sold.getOrDefault(soldKey(segment, seatClass), 0);
        sold.put(soldKey(segment, seatClass), number + 1);
        return number;
    }

    /** Full fare of the class over the segment, in yuan, rounded to 0.5. */
    double price(Segment segment, String seatClass) {
        double price = Math.max(5, segment.km() * fares.getOrDefault(seatClass, 0.0586));
        return Math.round(price * 2) / 2.0;
    }
}
