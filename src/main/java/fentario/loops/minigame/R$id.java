package fentario.loops.minigame;

public abstract class R$id {
	public static int minigamesdk_txt_url = 2131364064;
}
