package fentario.loops.minigame;

public abstract class R$layout {
	public static int webgame_view = 2131559443;
}
