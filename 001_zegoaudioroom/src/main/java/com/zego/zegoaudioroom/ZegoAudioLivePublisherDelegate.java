package com.zego.zegoaudioroom;

import java.util.HashMap;

/**
 * onAuxCallback is asked for dataLen worth of aux audio to mix into the published stream.
 */
public interface ZegoAudioLivePublisherDelegate {

    /**
     * 推流状态变化回调
     *
     * @param stateCode 推流状态码
     * @param streamId 状态变化的流 stream id
     * @param info 附加信息
     */
    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info);

    /**
     * 对外部输入音频数据混音
     *
     * @param dataLen 数据长度
     * @return 音频数据
     */
    ZegoAuxData onAuxCallback(int dataLen);
}
