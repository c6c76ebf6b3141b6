package net.lanvivik.superfish;

/** Paths of the menu's and the fish mode's images, backgrounds and music. */
public class R {
    public static class images {
        public static final String btn_pasue = "images/btn_pasue.png";
        public static final String life_bg = "images/life_bg.png";
        public static final String life_top = "images/life_top.png";
        public static final String clock = "images/clock.png";
        public static final String coin_bg = "images/coin_bg.png";
        public static final String btn_bottle = "images/btn_bottle.png";
        public static final String btn_flash = "images/btn_flash.png";
        public static final String btn_safe = "images/btn_safe.png";
        public static final String btn_time = "images/btn_time.png";
        public static final String btn_shop = "images/btn_shop.png";
        public static final String crumch = "images/crumch.png";
        public static final String img_double = "images/img_double.png";
        public static final String taoxin = "images/taoxin.png";
        public static final String lighta = "images/lighta.png";
        public static final String lightb = "images/lightb.png";
        public static final String Knifelight0 = "images/Knifelight0.png";
        public static final String buffDefense = "images/buffDefense.png";
        public static final String title2 = "images/title2.png";
        public static final String pubblefish = "images/pubblefish.png";
        public static final String btn_play = "images/btn_play.png";
        public static final String greenfish = "images/greenfish.png";
        public static final String haima = "images/haima.png";
        public static final String btn_set = "images/btn_set.png";
        public static final String btn_music_off = "images/btn_music_off.png";
        public static final String btn_music_on = "images/btn_music_on.png";
        public static final String btn_sound_off = "images/btn_sound_off.png";
        public static final String btn_sound_on = "images/btn_sound_on.png";
        public static final String btn_star = "images/btn_star.png";
        public static final String bubble = "images/bubble.png";
    }

    public static class backgrounds {
        public static final String headbg = "images/headbg.jpg";
        public static final String lose = "images/lose.png";
        public static final String btn_revice = "images/btn_revice.png";
        public static final String btn_home = "images/btn_home.png";
        public static final String btn_refush = "images/btn_refush.png";
    }

    public static class music {
        public static final String audios_bg = "music/audios_bg.mp3";
        public static final String outsleepfish = "music/outsleepfish.mp3";
        public static final String audios_playbyeat = "music/audios_playbyeat.mp3";
        public static final String audios_eat = "music/audios_eat.mp3";
    }
}
