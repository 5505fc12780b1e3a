package lanmetor.card.game.classic.board.offline.multiplayer.poker.dice.score.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int notify_icon_small = 2131231195;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132082691;

        private xml() {
        }
    }
}
