// Stand-in for LPConstants of the BaiJiaYun live SDK: the enums the room uses, each sent as its int type; the hosts are placeholders, since the stand-ins reach no server.
package com.baijiahulian.livecore.context;

public class LPConstants {
    /** Indexed by LPDeployType.getType(). */
    public static final String[] HOSTS_WEB = {"https://test.live.example/", "https://beta.live.example/", "https://live.example/"};
    public static final String[] HOSTS_MASTER = {"wss://test-ms.live.example", "wss://beta-ms.live.example", "wss://ms.live.example"};

    /** An enum that is sent and read as its int type. */
    public interface LPIntType {
        int getType();
    }

    public enum LPDeployType implements LPIntType {
        Test(0), Beta(1), Product(2);

        private final int type;

        LPDeployType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserType implements LPIntType {
        Student(0), Teacher(1), Assistant(2);

        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPEndType implements LPIntType {
        PC(0), iOS(1), Android(2), Web(3);

        private final int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPUserState implements LPIntType {
        Online(0), Invisible(1);

        private final int type;

        LPUserState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPRoomType implements LPIntType {
        Single(0), Multi(1);

        private final int type;

        LPRoomType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPSpeakState implements LPIntType {
        Free(0), Limit(1);

        private final int type;

        LPSpeakState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LPMediaType implements LPIntType {
        Video(0), Audio(1);

        private final int type;

        LPMediaType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Whiteboard shapes, sent by name. */
    public enum ShapeType {
        Rect, Doodle, Arrow, Text, Point
    }
}
