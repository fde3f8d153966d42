// Stands in for the Zego AVKit SDK's AuxDataEx, the auxiliary audio a publisher mixes into its
// stream (the live-video engine is not rebuilt; no audio is mixed).
package com.zego.zegoavkit2.entities;

public class AuxDataEx {
}
