package app.net;

import com.zaltario.repo.model.SessionReq;
import com.zaltario.repo.model.SessionResp;

/**
 * 会话消息
 */
public interface SessionApi {

    @n.l0.i_2(value = {"actionid:1", "shoptestsig:YOUR_SHOP_SIGNATURE"})
    @n.l0.m_2("server")
    n.b_2<ApiResponse<SessionResp>> login(
            @n.l0.h_2("aeskey") String key,
            @n.l0.a SessionReq req
    );
}
