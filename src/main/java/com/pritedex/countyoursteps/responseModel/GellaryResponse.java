package com.pritedex.countyoursteps.responseModel;

/**
 * Reply of the imageaudio call: {"data":[{id, name, audio_url, thumbnall, image}]}. Nothing in the
 * app reads it (the gallery screen reads the asset gellary.txt), so it has no fields.
 */
public class GellaryResponse {
}
