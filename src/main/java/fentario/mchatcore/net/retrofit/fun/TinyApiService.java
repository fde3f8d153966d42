/*
 * Declares the app's HTTP API as one Retrofit interface, covering accounts and settings, live
 * sessions and rooms, inbox and private messages, gifts, PK, guardians, clubs, payments and
 * gamification. Retrofit turns each annotated method into a request: @Path fills a route
 * placeholder, @Query adds a URL parameter, @Body hands an object or Map to the configured
 * converter, @Part adds a multipart section, and @Headers attaches fixed header pairs. Every
 * method except toTask returns an RxJava Observable, which sends nothing until subscribed and
 * sends the request again on each subscription; toTask returns a Single. No state is kept here, so
 * calls are independent.
 */
package fentario.mchatcore.net.retrofit.fun;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import fentario.mchatcore.firebase.database.entity.FamilyPkBean;
import fentario.mchatcore.firebase.database.entity.WhatsNewResponseBean;
import fentario.mchatcore.gamification.model.ChallengeAcceptResponse;
import fentario.mchatcore.gamification.model.ChallengeClaimResponse;
import fentario.mchatcore.gamification.model.ChallengeDismissResponse;
import fentario.mchatcore.gamification.model.ChallengePopupCheckResponse;
import fentario.mchatcore.gamification.model.ChallengeStatusResponse;
import fentario.mchatcore.gamification.model.ContentWrapper;
import fentario.mchatcore.gamification.model.GameTaskResponse;
import fentario.mchatcore.gamification.model.LocalizedCurrencyText;
import fentario.mchatcore.gamification.model.MilestoneClaimReq;
import fentario.mchatcore.gamification.model.MilestoneClaimResponse;
import fentario.mchatcore.gamification.model.MilestoneExpGroupResponse;
import fentario.mchatcore.gamification.model.MilestoneOrdersResponse;
import fentario.mchatcore.gamification.model.MilestoneReq;
import fentario.mchatcore.gamification.model.MilestoneRewardPopupResponse;
import fentario.mchatcore.gamification.model.MilestoneSendVerifyCodeReq;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailReq;
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailResponse;
import fentario.mchatcore.gamification.model.OldRewardData;
import fentario.mchatcore.gamification.model.OldTaskData;
import fentario.mchatcore.gamification.model.ProductRequest;
import fentario.mchatcore.gamification.model.SpinResponse;
import fentario.mchatcore.gamification.model.VerifyCodeResp;
import fentario.mchatcore.gamification.model.WalletResponse;
import fentario.mchatcore.gamification.model.WinnerContent;
import fentario.mchatcore.model.ContentJumpTo;
import fentario.mchatcore.net.push.entity.RewardGetResBean;
import fentario.mchatcore.net.retrofit.RetrofitLLImpl;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.AccountQRCodeBean;
import fentario.mchatcore.net.retrofit.entities.AdvResponseBean;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.net.retrofit.entities.BgProfileSettingBean;
import fentario.mchatcore.net.retrofit.entities.BodyAddPhone;
import fentario.mchatcore.net.retrofit.entities.BodyBidToGuard;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionCheck;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionHeartbeat;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionRemove;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionUpdateInfo;
import fentario.mchatcore.net.retrofit.entities.BodyBulkFollow;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutAccountDetail;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutCovertToCash;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutCovertToCoin;
import fentario.mchatcore.net.retrofit.entities.BodyChangePhone;
import fentario.mchatcore.net.retrofit.entities.BodyClaimTitle;
import fentario.mchatcore.net.retrofit.entities.BodyClearMessage;
import fentario.mchatcore.net.retrofit.entities.BodyCloseGuest;
import fentario.mchatcore.net.retrofit.entities.BodyCreateUpcoming;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteMessage;
import fentario.mchatcore.net.retrofit.entities.BodyDeletePhotoBean;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteReplay;
import fentario.mchatcore.net.retrofit.entities.BodyDeleteUpcoming;
import fentario.mchatcore.net.retrofit.entities.BodyEnterBroadcast;
import fentario.mchatcore.net.retrofit.entities.BodyEstimation;
import fentario.mchatcore.net.retrofit.entities.BodyExploreMoreBean;
import fentario.mchatcore.net.retrofit.entities.BodyFeedbackReport;
import fentario.mchatcore.net.retrofit.entities.BodyFollow;
import fentario.mchatcore.net.retrofit.entities.BodyGameMsgExtend;
import fentario.mchatcore.net.retrofit.entities.BodyGameRound;
import fentario.mchatcore.net.retrofit.entities.BodyGameRoundPrepare;
import fentario.mchatcore.net.retrofit.entities.BodyGetGameList;
import fentario.mchatcore.net.retrofit.entities.BodyGetRoomStatus;
import fentario.mchatcore.net.retrofit.entities.BodyGetTicket;
import fentario.mchatcore.net.retrofit.entities.BodyGetUsers;
import fentario.mchatcore.net.retrofit.entities.BodyGuestClose;
import fentario.mchatcore.net.retrofit.entities.BodyInboxClear;
import fentario.mchatcore.net.retrofit.entities.BodyInboxDelete;
import fentario.mchatcore.net.retrofit.entities.BodyInboxMarkread;
import fentario.mchatcore.net.retrofit.entities.BodyJoin;
import fentario.mchatcore.net.retrofit.entities.BodyJoinQueue;
import fentario.mchatcore.net.retrofit.entities.BodyLeaveBroadcast;
import fentario.mchatcore.net.retrofit.entities.BodyLeaveQueue;
import fentario.mchatcore.net.retrofit.entities.BodyMarkRead;
import fentario.mchatcore.net.retrofit.entities.BodyNotificationSetting;
import fentario.mchatcore.net.retrofit.entities.BodyOpenReplay;
import fentario.mchatcore.net.retrofit.entities.BodyPVLog;
import fentario.mchatcore.net.retrofit.entities.BodyPersonalSettings;
import fentario.mchatcore.net.retrofit.entities.BodyPrivilegeBuy;
import fentario.mchatcore.net.retrofit.entities.BodyPublishReplay;
import fentario.mchatcore.net.retrofit.entities.BodyPurchaseSticker;
import fentario.mchatcore.net.retrofit.entities.BodyQueryReplay;
import fentario.mchatcore.net.retrofit.entities.BodyReferralClaim;
import fentario.mchatcore.net.retrofit.entities.BodyReferralUploadBean;
import fentario.mchatcore.net.retrofit.entities.BodyReport;
import fentario.mchatcore.net.retrofit.entities.BodyReportCheck;
import fentario.mchatcore.net.retrofit.entities.BodyReportIssue;
import fentario.mchatcore.net.retrofit.entities.BodyRequestPhoto;
import fentario.mchatcore.net.retrofit.entities.BodySelectGuest;
import fentario.mchatcore.net.retrofit.entities.BodySelectSuid;
import fentario.mchatcore.net.retrofit.entities.BodySendBulletMessage;
import fentario.mchatcore.net.retrofit.entities.BodySendGameMsg;
import fentario.mchatcore.net.retrofit.entities.BodySendGiftMessage;
import fentario.mchatcore.net.retrofit.entities.BodySendGuestHeartbeat;
import fentario.mchatcore.net.retrofit.entities.BodySendTextMessage;
import fentario.mchatcore.net.retrofit.entities.BodySessionQuery;
import fentario.mchatcore.net.retrofit.entities.BodySettingsBean;
import fentario.mchatcore.net.retrofit.entities.BodyShareBroadcast;
import fentario.mchatcore.net.retrofit.entities.BodySilence;
import fentario.mchatcore.net.retrofit.entities.BodySubscribeUpcomingBean;
import fentario.mchatcore.net.retrofit.entities.BodyTopUp;
import fentario.mchatcore.net.retrofit.entities.BodyUnFollow;
import fentario.mchatcore.net.retrofit.entities.BodyUnSilence;
import fentario.mchatcore.net.retrofit.entities.BodyUpcomingShare;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateFirebaseToken;
import fentario.mchatcore.net.retrofit.entities.BodyUpdatePhotoBean;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateUpcomingBean;
import fentario.mchatcore.net.retrofit.entities.BodyUserIDBean;
import fentario.mchatcore.net.retrofit.entities.BuyMessagePrivilegeBean;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBeanResponse;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.net.retrofit.entities.CharacterInterestBean;
import fentario.mchatcore.net.retrofit.entities.CheckBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CheckGameRotResponse;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.CheckHomeTriggerBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.CheckRefCodeUploadBean;
import fentario.mchatcore.net.retrofit.entities.CheckRewardTipsBean;
import fentario.mchatcore.net.retrofit.entities.CheckSBCMResponse;
import fentario.mchatcore.net.retrofit.entities.CheckShoppingCoinsResponse;
import fentario.mchatcore.net.retrofit.entities.CheckSpinxAnous;
import fentario.mchatcore.net.retrofit.entities.CheckTaskFeedBean;
import fentario.mchatcore.net.retrofit.entities.CoinsHistoryBean;
import fentario.mchatcore.net.retrofit.entities.CommonFruitResponse;
import fentario.mchatcore.net.retrofit.entities.ConversionHistoryListBean;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCashResultBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCoinResultBean;
import fentario.mchatcore.net.retrofit.entities.CurrencyResponse;
import fentario.mchatcore.net.retrofit.entities.CurrentGuardiansBean;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.net.retrofit.entities.DiscoverUserBean;
import fentario.mchatcore.net.retrofit.entities.DoubleNudgeResponse;
import fentario.mchatcore.net.retrofit.entities.EmailVerifyResponse;
import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.net.retrofit.entities.EnterBroadcastBeen;
import fentario.mchatcore.net.retrofit.entities.EstimationBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.net.retrofit.entities.FamilyPkPopBean;
import fentario.mchatcore.net.retrofit.entities.FanListBean;
import fentario.mchatcore.net.retrofit.entities.FloatBannerBean;
import fentario.mchatcore.net.retrofit.entities.FollowingListBean;
import fentario.mchatcore.net.retrofit.entities.FoyYouHeadResponse;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.GameListResponseBean;
import fentario.mchatcore.net.retrofit.entities.GameResponseBean;
import fentario.mchatcore.net.retrofit.entities.GenderModifyStatusResponse;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserIdListBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.GetExploreMoreBean;
import fentario.mchatcore.net.retrofit.entities.GetInboxMessageBean;
import fentario.mchatcore.net.retrofit.entities.GetInboxPreviewItemBean;
import fentario.mchatcore.net.retrofit.entities.GetOnlineViewerInfoListBean;
import fentario.mchatcore.net.retrofit.entities.GetOnlineViewerListBean;
import fentario.mchatcore.net.retrofit.entities.GetReplayListBean;
import fentario.mchatcore.net.retrofit.entities.GetSilencedUsersBean;
import fentario.mchatcore.net.retrofit.entities.GetTicketContentResponse;
import fentario.mchatcore.net.retrofit.entities.GiftNamingListBean;
import fentario.mchatcore.net.retrofit.entities.GiftNamingSettingsBean;
import fentario.mchatcore.net.retrofit.entities.GloryLeaderBoardBean;
import fentario.mchatcore.net.retrofit.entities.GuardianDetailBean;
import fentario.mchatcore.net.retrofit.entities.GuardianHistoryBean;
import fentario.mchatcore.net.retrofit.entities.GuestVideoQueueBean;
import fentario.mchatcore.net.retrofit.entities.HalfProfileBackgroundBean;
import fentario.mchatcore.net.retrofit.entities.HidActionResponse;
import fentario.mchatcore.net.retrofit.entities.HiddenTopFansBeans;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.HomeTriggerResponse;
import fentario.mchatcore.net.retrofit.entities.InboxMessageListBean;
import fentario.mchatcore.net.retrofit.entities.IncognitoSettingBean;
import fentario.mchatcore.net.retrofit.entities.KolRateCoinsResponse;
import fentario.mchatcore.net.retrofit.entities.KolRateResponse;
import fentario.mchatcore.net.retrofit.entities.LandscapePopBean;
import fentario.mchatcore.net.retrofit.entities.LeaderboardBeen;
import fentario.mchatcore.net.retrofit.entities.LevelUpTaskResponseBean;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopResponse;
import fentario.mchatcore.net.retrofit.entities.LiveAdvPopShouldShowBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveEndInfoBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.net.retrofit.entities.LiveShareQrInfo;
import fentario.mchatcore.net.retrofit.entities.LiveTabActivityBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameList;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameSession;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinHostBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.LiveTicketInfo;
import fentario.mchatcore.net.retrofit.entities.MaintainMaxDurationResp;
import fentario.mchatcore.net.retrofit.entities.MaintainStatus;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;
import fentario.mchatcore.net.retrofit.entities.MyPreferenceResponse;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.NewInboxMsgListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.NewStoreListBean;
import fentario.mchatcore.net.retrofit.entities.NewTriggerResponse;
import fentario.mchatcore.net.retrofit.entities.NewUserBoardingResponseBean;
import fentario.mchatcore.net.retrofit.entities.NewUserRoomPopBean;
import fentario.mchatcore.net.retrofit.entities.NewUserVipTopupPackageInfo;
import fentario.mchatcore.net.retrofit.entities.NotificationSettingBean;
import fentario.mchatcore.net.retrofit.entities.NudgeReceiveSpinResponse;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveStatus;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PaidStatusBean;
import fentario.mchatcore.net.retrofit.entities.PayStickerRequest;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.net.retrofit.entities.PopUpBannerBean;
import fentario.mchatcore.net.retrofit.entities.PostCommomResponseBean;
import fentario.mchatcore.net.retrofit.entities.PreferenceGroupListResponse;
import fentario.mchatcore.net.retrofit.entities.PreferenceListResponse;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomAccessBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomPwdBean;
import fentario.mchatcore.net.retrofit.entities.ProductListResponseBean;
import fentario.mchatcore.net.retrofit.entities.PurchaseProgressResult;
import fentario.mchatcore.net.retrofit.entities.PurchaseStickerBean;
import fentario.mchatcore.net.retrofit.entities.QRScanInfo;
import fentario.mchatcore.net.retrofit.entities.QrCodeNameCardSettingBean;
import fentario.mchatcore.net.retrofit.entities.QuickSendGiftResponseBean;
import fentario.mchatcore.net.retrofit.entities.ReceiveRedPacketResponse;
import fentario.mchatcore.net.retrofit.entities.RedeemResponse;
import fentario.mchatcore.net.retrofit.entities.RedpacketBean;
import fentario.mchatcore.net.retrofit.entities.ReferralCodeBean;
import fentario.mchatcore.net.retrofit.entities.ReferralHistoryBean;
import fentario.mchatcore.net.retrofit.entities.RegisterPayoneer;
import fentario.mchatcore.net.retrofit.entities.RelationListBean;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.ReportCheckBean;
import fentario.mchatcore.net.retrofit.entities.RequestGetGameToken;
import fentario.mchatcore.net.retrofit.entities.RequestSaveInterestLabels;
import fentario.mchatcore.net.retrofit.entities.ResponseGetGameToken;
import fentario.mchatcore.net.retrofit.entities.RewardHistoryBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarResponse;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.retrofit.entities.SendTextMessageBean;
import fentario.mchatcore.net.retrofit.entities.SessionQueryBean;
import fentario.mchatcore.net.retrofit.entities.SettingsList;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.SimpleResponseDTO;
import fentario.mchatcore.net.retrofit.entities.SlotProductResponse;
import fentario.mchatcore.net.retrofit.entities.SpecialUserIDListBean;
import fentario.mchatcore.net.retrofit.entities.StatusResponseInfo;
import fentario.mchatcore.net.retrofit.entities.StickerPackageBeanResponse;
import fentario.mchatcore.net.retrofit.entities.StickerResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetCodeResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRobotResponse;
import fentario.mchatcore.net.retrofit.entities.SudGameGetRoomIdResponse;
import fentario.mchatcore.net.retrofit.entities.TaskWebSiteBean;
import fentario.mchatcore.net.retrofit.entities.TitleClaimedSummaryBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.TopUpBean;
import fentario.mchatcore.net.retrofit.entities.TopupBanner;
import fentario.mchatcore.net.retrofit.entities.TopupRejectBean;
import fentario.mchatcore.net.retrofit.entities.TopupTaskResponseBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingListBean;
import fentario.mchatcore.net.retrofit.entities.UploadFileBean;
import fentario.mchatcore.net.retrofit.entities.UploadPhotoBean;
import fentario.mchatcore.net.retrofit.entities.UploadProfilePhotoBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserIdentityBean;
import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;
import fentario.mchatcore.net.retrofit.entities.UserTaskInfo;
import fentario.mchatcore.net.retrofit.entities.UserTitleSummaryBean;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.net.retrofit.entities.VerifyShareLinkCodeBean;
import fentario.mchatcore.net.retrofit.entities.WebpagePopupConfigBean;
import fentario.mchatcore.net.retrofit.entities.WebpagePopupRequestBody;
import fentario.mchatcore.net.retrofit.entities.ZegoTicketBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.BodyUploadFriends;
import fentario.mchatcore.net.retrofit.entities.addpeople.RequestCloseSuggestPeopleBody;
import fentario.mchatcore.net.retrofit.entities.addpeople.RequestHomeRecommendUsersBody;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.audiolive.AudioLiveBody;
import fentario.mchatcore.net.retrofit.entities.audiolive.ExtraInfoBody;
import fentario.mchatcore.net.retrofit.entities.audiolive.MicRoomStausBean;
import fentario.mchatcore.net.retrofit.entities.chop.AssistConfirmResponse;
import fentario.mchatcore.net.retrofit.entities.chop.MyAssistProgressResponse;
import fentario.mchatcore.net.retrofit.entities.chop.ShareLinkResponse;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataWrap;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchConnectedInfo;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchInfo;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUsers;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestDuoLiveMatch;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestDuoLiveMatchChangeState;
import fentario.mchatcore.net.retrofit.entities.duolive.RequestNextDuoLiveMatch;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ConnectingAvatars;
import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchDataWrap;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestChangeState;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestMatch;
import fentario.mchatcore.net.retrofit.entities.onlinematch.RequestNextMatch;
import fentario.mchatcore.net.retrofit.entities.onlinematch.ResponseMatchConnect;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.net.retrofit.entities.explore.HotRankingBean;
import fentario.mchatcore.net.retrofit.entities.explore.HotTagsBean;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.gift.BodySendPacksack;
import fentario.mchatcore.net.retrofit.entities.gift.PacksackList;
import fentario.mchatcore.net.retrofit.entities.gift.SendPacksackBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestCommonFriends;
import fentario.mchatcore.net.retrofit.entities.interest.InterestUserDataWrap;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicResponseBean;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.ClaimResult;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.pk.GrabRewardBody;
import fentario.mchatcore.net.retrofit.entities.pk.InviteBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKAcceptRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesWrapperBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKConfigBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKFriendsInvitationStatusBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteListBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKInviteRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKRandomInviteRequestBody;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.retrofit.entities.pk.PKTopicBean;
import fentario.mchatcore.net.retrofit.entities.pk.SendPKThemeBody;
import fentario.mchatcore.net.retrofit.entities.privatemessage.AllFollowsBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.AllFriendsBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.ClearUnreadMsgBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.GetMessagesWrapper;
import fentario.mchatcore.net.retrofit.entities.privatemessage.HasStrangerMsgBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.HomePageRedDotBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMsgPreviewBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.SendMsgResultBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackagesBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.UserNotificationBean;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelAndRewardMap;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelUpAchievement;
import fentario.mchatcore.net.retrofit.entities.quicklevelup.LevelupResult;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianResponseBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PresendRedPacketResponseBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketActiveResponse;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketOpenDetailBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.net.retrofit.entities.room.BodyPreview;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.net.retrofit.entities.room.PreviewBean;
import fentario.mchatcore.net.retrofit.entities.room.SlideLiveListBean;
import fentario.mchatcore.net.retrofit.entities.shop.BuyProductRequest;
import fentario.mchatcore.net.retrofit.entities.shop.BuyProductResponse;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubMembers;
import fentario.mchatcore.net.retrofit.entities.subscription.CreateClubResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.DowngradeCheckBookedResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.ExploreRecommendClubs;
import fentario.mchatcore.net.retrofit.entities.subscription.JoinResponse;
import fentario.mchatcore.net.retrofit.entities.subscription.MemberInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyJoinedClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.net.retrofit.entities.subscription.PremiumMember;
import fentario.mchatcore.net.retrofit.entities.subscription.RecommendClubs;
import fentario.mchatcore.net.retrofit.entities.subscription.RemainFreeFlyingMessageBean;
import fentario.mchatcore.net.retrofit.entities.subscription.SubscriptionStatus;
import fentario.mchatcore.net.retrofit.entities.subscription.TopClubInfo;
import fentario.mchatcore.net.websocket.chat.ReplayMsgResponseBean;
import fentario.mchatcore.ui.gamification.model.DailyRewardClaim;
import fentario.mchatcore.ui.gamification.model.DailyRewardInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The methods have no bodies. Retrofit builds each call from its annotations the first time the
 * method is used, and it throws if a parameter carries no Retrofit annotation. Because this is an
 * interface that extends RetrofitLLImpl, whatever that type declares is part of the same service.
 * A reply is delivered as one onNext followed by onComplete. A non-2xx status reaches the
 * subscriber as an error instead of a converted body.
 */
public interface TinyApiService extends RetrofitLLImpl {

    @POST("setting/account/email/send_code") Observable<ResponseBody> sendOtpCode(@Body Map body);
    /**
     * Unlike sendOtpCode, this reply is converted into a VerifyCodeResp. A body that does not fit
     * that type therefore shows up as an error in the Observable instead of reaching the caller as
     * raw bytes.
     */
    @POST("setting/account/email/verify_code") Observable<VerifyCodeResp> verifyCode(@Body Map body);
    /**
     * The literal header use_token: true is sent together with a token query parameter, so the
     * token also travels in the URL. If lang, zone or token is null, Retrofit leaves it out of the
     * query string instead of sending the text null. The int uid is always present.
     */
    @GET("setting/account/email/get") @Headers({"use_token: true"}) Observable<ResponseBody> getTaskEmail(@Query("uid") int uid,
            @Query("lang") String lang, @Query("zone") String zone, @Query("token") String token);
    @GET("reward/history") Observable<RewardHistoryBean> rewardHistory();
    /**
     * target_id is a primitive int, so it is always written into the URL. A value of 0 is sent as
     * target_id=0 and is never omitted.
     */
    @GET("reward/summary") Observable<UserTitleSummaryBean> userTitleSummary(@Query("target_id") int targetId);
    /**
     * version_2.0 is a fixed header name sent with the value true on every call. It carries no
     * per-call data. The following claim_code POST adds the same header.
     */
    @GET("op/viral/check_state") @Headers({"version_2.0: true"}) Observable<CheckRefCodeUploadBean> checkHasUpload(@Query("userId")int userId);
    @POST("op/viral/claim_code") @Headers({"version_2.0: true"}) Observable<BodyReferralUploadBean> uploadRefCode(@Body Map body);

    //文件上传
    @POST("/photo/upload") @Headers({"web_api: true","sig_url: true"}) Observable<UploadPhotoBean> upload(@Query("userId")int userId, @Body BodyRequestPhoto photoStr);
    @Multipart @POST("file/upload/client-log") Observable<ResponseBody> uploadLog(@Query("uid") int uid, @Query("user_agent") String user_agent, @Part MultipartBody.Part file);
    /**
     * Using Map<String, Object> lets one body mix strings, numbers and nested maps. The converter
     * decides how each value is written. Other methods in this interface take the raw, untyped Map
     * for the same purpose.
     */
    @POST("subscription/verify/android") Observable<ResponseBody> uploadPurchaseToken(@Body Map<String, Object> body);
    @GET("subscription/status")Observable<SubscriptionStatus> querySubscritpionStauts(@Query("platform") int platform);
    /**
     * Both ids are plain int query parameters, giving for example
     * friendship/relationship/query?user_id=5&target_id=9. The method sends them in parameter
     * order and never checks whether they are equal.
     */
    @GET("friendship/relationship/query") Observable<Friendship> queryFriend(@Query("user_id") int user_id,@Query("target_id") int target_id);
    @POST("subscription/record_tier_change") Observable<ResponseBody> reportSubscriptionDowngrade(@Body Map<String, Object> body);
    /**
     * The leading slash makes Retrofit resolve this route from the root of the base URL's host, so
     * any path prefix in the base URL is dropped. The routes without a leading slash keep that
     * prefix. This call also sends the web_api and no_sig header pairs and has no parameters or
     * body.
     */
    @GET("/event/launch-app") @Headers({"web_api: true","no_sig: true"}) Observable<ResponseBody> eventLaunch();
    /**
     * The signature document is returned as a raw ResponseBody, so no converter runs on it. The
     * caller decides how to read the text.
     */
    @GET("diamond/cash-out/signature") Observable<ResponseBody> getUserAgreement();
    /**
     * Account details are written through a typed BodyCashOutAccountDetail and read back through
     * getCashOutAccountDetail as a CashAccountDetailBean. The two directions use different
     * classes.
     */
    @POST("diamond/cash-out/bank-account-and-agreement/update") Observable<ResponseBody> updateCashOutAccountDetail(@Body BodyCashOutAccountDetail body);
    @GET("diamond/cash-out/account/detail") Observable<CashAccountDetailBean> getCashOutAccountDetail();
    @POST("account-qr-code/get-qr-code") Observable<AccountQRCodeBean> getAccountQRCode(@Body Map body);
    @POST("qr-code/get-activity-qr-code") Observable<LiveShareQrInfo> getActivityQRCode(@Body Map body);
    /**
     * The reply is converted to a List<Integer>, so the body has to decode as a sequence of
     * integer ids. getFriendsIds below has the same shape but uses the friend route.
     */
    @GET("friendship/following/ids") Observable<List<Integer>> getFollowingIds();
    @GET("friendship/friend/ids") Observable<List<Integer>> getFriendsIds();

    /**
     * Two parts are sent: a part named saveFolder that holds the given RequestBody, and the file
     * part, which brings its own name. Like the photo upload above and uploadPVLog, this route
     * starts with a slash, so it resolves from the host root.
     */
    @Multipart @POST("/file/upload") @Headers({"web_api: true", "no_sig: true" }) Observable<UploadFileBean> uploadFile(@Part("saveFolder") RequestBody saveFolder, @Part MultipartBody.Part file);
    //获取banner列表
    @GET("list/banner") Observable<List<BannerBean>> getBanners();
    /**
     * This returns the same BannerBean list type as getBanners but from a separate route. The two
     * lists are fetched by separate requests.
     */
    @GET("list/banner-discover") Observable<List<BannerBean>> getActivityBanner();
    //获取广播列表
    @Headers({"no_sig: true"}) @GET("broadcast/tab/{type}/live/list") Observable<HomePageLivesBeen> livesList(@Path("type") int type,
            @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("content_type") int contentType, @Query("mode")int mode, @Query("page")int page,@Query("topicId")int topicId);

    // 浮标
    @GET("list/float_banner") Observable<List<FloatBannerBean>> getFloatBanner();

    //获取tag列表
    @GET("list/taglist") Observable<List<String>> getTagList();
    //获取所有礼物
    @GET("list/all_gifts") Observable<NewGiftList> getGiftList(@Query("uid") int uid);
    /**
     * getSuidList and getBadgeSuidList return the same SpecialUserIDListBean from two routes. The
     * two select calls below mirror that split, posting the same BodySelectSuid type to a profile
     * route and a reward route.
     */
    @GET("list/suid") Observable<SpecialUserIDListBean> getSuidList();
    @GET("reward/badge/list-suids") Observable<SpecialUserIDListBean> getBadgeSuidList();
    @POST("profile/select_suid") Observable<ResponseBody> selectUid(@Body BodySelectSuid body);
    @POST("reward/select_suid") Observable<ResponseBody> badgeSelectUid(@Body BodySelectSuid body);
    /**
     * This reads the backpack contents with no parameters. sendPacksack then posts a
     * BodySendPacksack to a room message route and returns a SendPacksackBean.
     */
    @GET("list/getBackpacksByUser") Observable<PacksackList> getPacksack();
    @POST("room/message/backpack/send") Observable<SendPacksackBean> sendPacksack(@Body BodySendPacksack body);
    @GET("list/pic_coopen") Observable<AdvResponseBean> getAdvList(@Query("version") int version);
    //获取屏蔽用户列表
    @GET("list/blocked_users/{uid}") Observable<GetBlockedUserBean> getBlockedUsers(@Path("uid") int uid, @Query("page") int page, @Query("user_id") int user_id);
    //获取屏蔽用户ID列表
    @GET("list/blocked_user_id/{uid}") Observable<GetBlockedUserIdListBean> getBlockedUserIds(@Path("uid") int uid, @Query("user_id") int user_id);
    //获取禁言用户列表
    @GET("list/silenced_users/{uid}") Observable<GetSilencedUsersBean> getSilencedUsersList(@Path("uid") int uid);
    /**
     * sid fills the {sid} segment, and Retrofit URL-encodes it, so a slash inside the value stays
     * within that segment. A null sid makes Retrofit throw, because path values may not be null.
     * page is an int and is always sent.
     */
    @GET("list/session/{sid}/online_viewers") Observable<GetOnlineViewerListBean> getViewerList(@Path("sid") String sid, @Query("page") int page);
    /**
     * sid goes in the path while session_id, host_id and page go in the query string. The two
     * session strings are separate arguments, so whether they match is up to the caller. A null
     * session_id is simply omitted from the query.
     */
    @GET("list/session/{sid}/online_viewer_info") Observable<GetOnlineViewerInfoListBean> getViewerInfoList(@Path("sid") String sid,
            @Query("session_id") String sessionId, @Query("host_id") int hostId, @Query("page") int page);
    @GET("list/achievement") Observable<LevelUpAchievement> levelupAchievement(@Query("packageId") int packageId);
    /**
     * The whole level-to-reward list comes back in one reply, with no paging parameter.
     */
    @GET("reward/level_rewards") Observable<List<LevelAndRewardMap>> getLevelRewards();

    /**
     * isShort is a boolean query value, written as true or false in the URL. The userId argument
     * is sent under the query name uid.
     */
    @GET("list/session/subTab") Observable<HomePageCategoryResponse> getLiveTabHomeCategories(@Query("uid") int userId,
            @Query("tabId") int tabId, @Query("isShort") boolean isShort);

    /**
     * This takes a raw RequestBody, so the caller supplies both the bytes and the media type, and
     * no converter runs on the request. The response is still converted to a LandscapePopBean.
     */
    @POST("task/no_anchor_room/popup") Observable<LandscapePopBean> checkLandscapePop(@Body RequestBody body);

    //直播回顾 获取回放列表
    @GET("replay/club/{uid}/list") Observable<GetReplayListBean> getClubReplayList(@Path("uid") int uid);
    //直播回顾 获取回放列表
    @GET("replay/user/{uid}/list") Observable<GetReplayListBean> getReplayList(@Path("uid") int uid, @Query("page") int page);
    /**
     * Unlike the typed replay routes that follow, fetching messages takes an untyped Map<String,
     * Object>. The reply is converted to ReplayMsgResponseBean.
     */
    @POST("replay/message") Observable<ReplayMsgResponseBean> getReplayMsgs(@Body Map<String, Object> body);
    //直播回顾 查询可回顾的列表
    @POST("replay/query") Observable<List<ReplayBean>> querytReplay(@Body BodyQueryReplay bodyQueryReplay);
    //直播回顾 开启replay功能
    @POST("replay/open") Observable<ResponseBody> openReplay(@Body BodyOpenReplay bodyOpenReplay);
    //直播回顾 发布回放
    @POST("replay/publish") Observable<ResponseBody> publishReplay(@Body BodyPublishReplay bodyPublishReplay);
    //直播回顾 删除回放
    @POST("replay/delete") Observable<ResponseBody> deleteReplay(@Body BodyDeleteReplay bodyDeleteReplay);
    //直播回顾 取消发布回放
    @POST("replay/unpublish") Observable<ResponseBody> unpublishReplay(@Body BodyPublishReplay bodyPublishReplay);

    /**
     * All follows travel in one BodyBulkFollow, and the reply is raw. Unlike follow, one request
     * covers several targets.
     */
    @POST("friendship/bulk_follow") Observable<ResponseBody> bulkFollow(@Body BodyBulkFollow bodyBulkFollow);

    /**
     * The explore paging state travels inside BodyExploreMoreBean. getExploreRecommend below, by
     * contrast, takes no parameters and returns a list.
     */
    @POST("explore/show-more-lives") Observable<GetExploreMoreBean> getExploreMore(@Body BodyExploreMoreBean bodyExploreMore);
    @GET("explore/explore_recommend_page") Observable<List<ExploreBean>> getExploreRecommend();
    // 获取tag热门列表
    @GET("broadcast/session/tag/list") Observable<ListWrapperBean<HotTagsBean>> getHotTagsList();
    // 获取国家列表
    @GET("list/session/country") Observable<ListWrapperBean<CountryBean>> getBroadcastCountryList();

    /**
     * isNewUser is declared as an int, not a boolean, so it is written as a number such as
     * isNewUser=1. The same pair of query parameters is used by both trigger-button getters
     * further down.
     */
    @GET("broadcast/check-trigger-button") Observable<CheckHomeTriggerBean> checkHomeTriggerButton(@Query("userId") int userId,
            @Query("isNewUser") int isNewUser);
    /**
     * Checking a session, reading a user's live status and entering a broadcast are three separate
     * requests. Each returns its own bean, and this interface keeps nothing from one call for the
     * next.
     */
    @POST("broadcast/session/live/check") Observable<CheckBroadcastSessionBean> checkBroadcastSession(@Body BodyBroadcastSessionCheck body);
    @GET("broadcast/session/live/user/{uid}") Observable<CheckLivingStatusBean> checkUserLiveStatus(@Path("uid") int uid);
    @POST("broadcast/session/enter") Observable<EnterBroadcastBeen> enterBroadcast(@Body BodyEnterBroadcast body);
    /**
     * The route updates the room type, and the value it is set to comes entirely from the caller's
     * map. The method adds nothing to the body.
     */
    @POST("broadcast/session/info/update-room-type") Observable<ResponseBody> lockRoom(@Body Map roomInfo);
    /**
     * The one-click gift record and the trigger-button click below both post untyped maps and
     * return raw bodies. Their replies are not converted.
     */
    @POST("broadcast/one-click-gift/record") Observable<ResponseBody> clickNudgeGift(@Body Map request);
    @POST("broadcast/tab/click-trigger-button") Observable<ResponseBody> clickHomeTriggerButtom(@Body Map bodyInfo);
    /**
     * Each subscription sends exactly one heartbeat and then completes. Repeating it at an
     * interval is up to the subscriber, for example with a timer that resubscribes.
     */
    @POST("broadcast/session/heartbeat") Observable<ResponseBody> sendBroadcastHeartbeat(@Body BodyBroadcastSessionHeartbeat body);
    /**
     * verify-adv-popup returns LiveAdvPopShouldShowBean and adv-popup-info returns
     * LiveAdvPopResponse. Both take untyped maps, so the keys are set by the caller.
     */
    @POST("broadcast/session/verify-adv-popup") Observable<LiveAdvPopShouldShowBean> checkAdvPopAccess(@Body Map body);
    @POST("broadcast/session/adv-popup-info") Observable<LiveAdvPopResponse> getLivePopList(@Body Map body);
    @POST("broadcast/session/shareInfo") Observable<LiveShareInfoResponse> getShareInfo(@Body Map body);
    /**
     * getHomeTriggerButtonNew and getHomeTriggerButtom take the same two query parameters and
     * return the same HomeTriggerResponse but call different routes. Moving a caller from one to
     * the other changes only the method name.
     */
    @GET("broadcast/trigger-button/v2") Observable<HomeTriggerResponse> getHomeTriggerButtonNew(@Query("userId") int userId,
            @Query("isNewUser") int isNewUser);
    @GET("broadcast/tab/trigger-button") Observable<HomeTriggerResponse> getHomeTriggerButtom(@Query("userId") int userId,
            @Query("isNewUser") int isNewUser);

    //钻石查询
    @GET("trade/get_diamond_history") Observable<ConversionHistoryListBean> getConversionHistory(@Query("page") int page);

    /**
     * uid is the only input, sent as a query int. The reply type is DiamondConvertStatusResponse.
     */
    @GET("diamond/check-convert-coins-prerequisites") Observable<DiamondConvertStatusResponse> getDiamondsConvertStatus(@Query("uid") int uid);

    //获取钻石转硬币比率
    @GET("diamond/convert-coins/conversion-rate") Observable<List<CovertRateBean>> getCovertRateBeanList();
    /**
     * The coin and cash conversions each post a typed body and receive a separate result bean.
     * Only a non-2xx status becomes an error in the Observable. A 2xx reply that describes a
     * refusal is converted and delivered as a normal result.
     */
    @POST("diamond/convert-coins/conversion") Observable<CovertToCoinResultBean> convertToCoin(@Body BodyCashOutCovertToCoin body);
    @POST("diamond/cash-out/conversion") Observable<CovertToCashResultBean> convertToCash(@Body BodyCashOutCovertToCash body);

    /**
     * The estimate is computed from the fields of BodyEstimation and returned as an
     * EstimationBean. Nothing is converted or submitted here.
     */
    @POST("diamond/cash-out/estimation") Observable<EstimationBean> estimation(@Body BodyEstimation body);
    /**
     * app_version is a String, so a null version is left out of the URL instead of being sent.
     */
    @GET("diamond/check-cash-out-prerequisites") Observable<CheckCashOutPrerequisites> getCashOutInfo(@Query("app_version") String app_version);
    //获取wallet balance
    @GET("wallet/balance") Observable<BalanceBean> walletBalance();

    //钻石收益记录
    @GET("wallet/income_history") Observable<UserIncomeBean> incomeHistory();

    /**
     * Every mic_room call in this group posts the same AudioLiveBody type: heartbeat, connect,
     * disconnect, mute, lock, unlock, status and unmute. Only the route differs, so the same body
     * object can be sent to each of them.
     */
    @POST("mic_room/heartbeat") Observable<ResponseBody> heartbeat(@Body AudioLiveBody audioLiveBody);
    @POST("mic_room/connect") Observable<ResponseBody> connect(@Body AudioLiveBody audioLiveBody);
    //轻直播，音频连接断开
    @POST("mic_room/disconnect") Observable<ResponseBody> disconnect(@Body AudioLiveBody audioLiveBody);
    /**
     * Unlike its mic_room neighbours, stream disconnect uses a broadcast route and an untyped Map.
     * The AudioLiveBody built for the mic_room calls is not accepted here.
     */
    @POST("broadcast/zego/disconnect_stream") Observable<ResponseBody>disconnectAudioStream(@Body Map body);
    //轻直播，闭麦
    @POST("mic_room/mute") Observable<ResponseBody> muteAudio(@Body AudioLiveBody audioLiveBody);
    /**
     * lock and unlock are separate POSTs with the same body type and raw replies. Neither one
     * depends on the other having been called first in this interface.
     */
    @POST("mic_room/lock") Observable<ResponseBody> lock(@Body AudioLiveBody audioLiveBody);
    @POST("mic_room/unlock") Observable<ResponseBody> unlock(@Body AudioLiveBody audioLiveBody);
    //获取轻直播房间状态
    @POST("mic_room/status") Observable<MicRoomStausBean> getMicRoomStatus(@Body AudioLiveBody audioLiveBody);
    //轻直播，解除闭麦
    @POST("mic_room/unmute") Observable<ResponseBody> unMuteAudio(@Body AudioLiveBody audioLiveBody);

    // 获取广播session列表
    @GET("broadcast/session/live/list-by-category") Observable<HomePageLivesBeen> getBroadcastListByCategory(@Query("category_name")String category_name,
            @Query("category_type")int category_type, @Query("page") int page);
    /**
     * session_id is a String and is omitted when null. userId, type and preferenceType are ints
     * and are always present in the query string.
     */
    @GET("broadcast/session/live/recommended-host-list-by-sliding") Observable<SlideLiveListBean> getPreferencePreOrNextLive(@Query("userId") int userId,
            @Query("sessionId") String session_id, @Query("type") int type, @Query("preferenceType") int preferenceType);
    /**
     * isShort is sent as true or false, and both ints are always present. For example, subTabId 3
     * and page 2 give subTabId=3&page=2&isShort=false.
     */
    @GET("broadcast/session/live/list-by-sub-tab") Observable<HomePageLivesBeen> getBroadcastListBySubTab(@Query("subTabId")int subTabId,
            @Query("page") int page, @Query("isShort") boolean isShort);
    // 获取广播session list by sliding
    @GET("broadcast/session/live/list-by-sliding") Observable<SlideLiveListBean> getPreOrNextLive(@Query("uid") int uid,
            @Query("session_id") String session_id, @Query("type") int type, @Query("targetCountry") String target_country);
    /**
     * getBroadcastNewSession and getBroadcastSession both call GET broadcast/session. The first
     * adds type=<n>, while the second sends no query at all, so the server receives no type.
     */
    @GET("broadcast/session") Observable<GetBroadcastSessionBean> getBroadcastNewSession(@Query("type") int type);
    @GET("broadcast/session") Observable<GetBroadcastSessionBean> getBroadcastSession();

    /**
     * maintain, max-allowed-maintaining-time and check-live-session-status each take an untyped
     * Map. They return different beans: EndBroadcastBean, MaintainMaxDurationResp and
     * MaintainStatus.
     */
    @POST("broadcast/session/maintain") Observable<EndBroadcastBean> maintainBroadcastSession(@Body Map maintain);
    @POST("broadcast/session/max-allowed-maintaining-time") Observable<MaintainMaxDurationResp> getmaintainMax(@Body Map maintain);
    @POST("broadcast/session/check-live-session-status") Observable<MaintainStatus> getmaintainstatus(@Body Map maintain);
    //广播 加入私播
    @POST("broadcast/request-join-private-room") Observable<ResponseBody> requestJoinPrivateRoom(@Body Map joinPrivateRequest);
    /**
     * The approve call mirrors the request call above it, with the same untyped map and raw reply,
     * but on its own route.
     */
    @POST("broadcast/approve-join-private-room") Observable<ResponseBody> approveJoinPrivateRoom(@Body Map joinPrivateRequest);

    /**
     * userId and version are both query ints. Calling it twice with the same values sends two
     * identical requests, because nothing is cached here.
     */
    @GET("sticker/get_default_free_sticker_packages") Observable<StickerPackagesBean> getAllStickerPackages(@Query("userId") int userId,@Query("version") int version);
    @POST("room/message/privilege/buy") Observable<BuyMessagePrivilegeBean> messagePrivilegeBuy(@Body BodyPrivilegeBuy body);


    @POST("interest/save-user") Observable<ResponseBody> saveUserInterestLabels(@Body RequestSaveInterestLabels body);

    @GET("interest/get-character") Observable<CharacterInterestBean> getInterestCharacter(@Query("userId") int userId);

    /**
     * version is sent beside userId as a query int, and the result is converted to
     * InterestUserDataWrap.
     */
    @GET("interest/get-user") Observable<InterestUserDataWrap> getUserInterestLabels(@Query("userId") int userId,
            @Query("version") int version);

    /**
     * The four recommendv2 getters share RequestHomeRecommendUsersBody as the body and SuggestBean
     * as the reply. They differ only in the route suffix (contact, glance, suggest, tp), so one
     * body built by the caller can be sent to any of them.
     */
    @POST("recommendv2/get-by-contact") Observable<SuggestBean> getContactsRecommendUsers(@Body RequestHomeRecommendUsersBody body);

    @POST("recommendv2/get-by-glance") Observable<SuggestBean> getHomePageRecommendUsers(@Body RequestHomeRecommendUsersBody body);

    @POST("recommendv2/get-by-suggest") Observable<SuggestBean> getRecommendListUsers(@Body RequestHomeRecommendUsersBody body);

    @POST("recommendv2/get-by-tp") Observable<SuggestBean> getTpRecommendUsers(@Body RequestHomeRecommendUsersBody body);

    /**
     * The friend data goes up in a BodyUploadFriends, and the reply is raw. No recommendation list
     * comes back from this call.
     */
    @POST("recommendv2/upload-friends-info") Observable<ResponseBody> uploadFriendsInfo(@Body BodyUploadFriends body);

    /**
     * Map<String, Integer> only allows integer values in the body. The reply type is
     * DiscoverUserBean, not the SuggestBean used by the other recommendv2 routes.
     */
    @POST("recommendv2/get-by-preview") Observable<DiscoverUserBean> getRecommendUsersByPreview(@Body Map<String, Integer> postBody);

    /**
     * This posts a RequestCloseSuggestPeopleBody to close-card and returns a raw body.
     */
    @POST("recommendv2/close-card") Observable<ResponseBody> colseOneSuggestPeople(@Body RequestCloseSuggestPeopleBody body);

    /**
     * Both ids are query ints. For example, getUserCommonInfo(4, 8) requests
     * interest/get-common?userId=4&hostId=8.
     */
    @GET("interest/get-common") Observable<InterestCommonFriends> getUserCommonInfo(@Query("userId") int userId,
            @Query("hostId") int hostId);

    /**
     * Retrofit URL-encodes keyword, so spaces and non-ASCII text are encoded before sending. A
     * null keyword is dropped from the query.
     */
    @GET("explore/search_host_by_keyword") Observable<List<UserBean>> searchHostByKeyword(@Query("keyword") String keyword,
            @Query("page") int page);

    @GET("list/recommend/region/host") Observable<List<UserBean>> recommendUsers();

    /**
     * The body is limited to integer values by its Map<String, Integer> type. The reply is
     * converted to RegisterPayoneer.
     */
    @POST("payoneer/register") Observable<RegisterPayoneer> registerPayoneer(@Body Map<String, Integer> boyd);

    //游戏平台相关
    @POST("game-platform/get-game-app-list") Observable<GameListBean> getGameListFromPlatform(@Query("user_id") int user_id,
            @Body BodyGetGameList body);
    /**
     * Like the game-list POST above it, this sends user_id in the query string and the
     * BodyGetGameList as the body of the same request.
     */
    @POST("game-platform/get-lucky-game-list") Observable<GameListBean> getLuckyGameListFromPlatform(@Query("user_id") int user_id,
            @Body BodyGetGameList body);
    /**
     * Three overloads share the name getGameInfo, and Java picks one from the argument types.
     * getGameInfo(5, 7) requests get-package-info?uid=5&app_id=7. getGameInfo(5, 7, 2) adds
     * &version=2. getGameInfo(5, "x") calls get-game-by-package-name?uid=5&package_name=x.
     */
    @GET("game-platform/get-package-info") Observable<GameInfosBean> getGameInfo(@Query("uid") int uid,
            @Query("app_id") int appID);
    @GET("game-platform/get-package-info") Observable<GameInfosBean> getGameInfo(@Query("uid") int uid,
            @Query("app_id") int appID, @Query("version") int version);
    @GET("game-platform/get-game-by-package-name") Observable<GameInfosBean> getGameInfo(@Query("uid") int uid,
            @Query("package_name") String appID);
    /**
     * These game-platform POSTs take untyped maps. get-all-games-by-appid returns
     * GameListResponseBean, while the by-category listing returns the same GameListBean as the
     * other list calls.
     */
    @POST("game-platform/get-all-games-by-appid") Observable<GameListResponseBean> getGameInfos(@Body Map body);
    @POST("game-platform/get-game-app-list-by-category") Observable<GameListBean> getGameListByCategory(@Body Map body);
    /**
     * getGameToken, createLiveGame and createLiveGameNew all post RequestGetGameToken and return
     * ResponseGetGameToken. Only the route separates them.
     */
    @POST("game-platform/get-token") Observable<ResponseGetGameToken> getGameToken(@Body RequestGetGameToken body);
    @POST("game-platform/create-check") Observable<ResponseBody> checkSwitchGame(@Body Map body);
    @POST("game-platform/create-live-game") Observable<ResponseGetGameToken> createLiveGame(
            @Body RequestGetGameToken body);
    @POST("game-platform/create-live-game-room") Observable<ResponseGetGameToken> createLiveGameNew(
            @Body RequestGetGameToken body);
    /**
     * The close check and the close itself are separate POSTs with untyped maps and raw replies.
     * Nothing in this interface makes one wait for the other.
     */
    @POST("game-platform/check-close") Observable<ResponseBody> checkCloseGame(@Body Map body);

    @POST("game-platform/close-game") Observable<ResponseBody> closeGame(@Body Map body);

    /**
     * This posts an org.json JSONObject with cmd in the query string and expects a JSONObject
     * back. It only works if a converter registered with Retrofit can write and read that type.
     */
    @POST("game-platform/game-sdk") Observable<JSONObject> callGamePlatformAPI(@Query("cmd") int cmd, @Body JSONObject body);

    @GET("typed-inbox/preview") Observable<GetInboxPreviewItemBean> getInboxPreview(@Query("user_id") int userId);

    /**
     * last_msg_id is a long, so ids beyond the int range are sent intact. msg_type selects the
     * inbox type, and uid fills the path.
     */
    @GET("typed-inbox/{uid}") Observable<GetInboxMessageBean> getInboxMessage(@Path("uid") int uid,
            @Query("msg_type") int messageType, @Query("last_msg_id") long lastMsgId);

    /**
     * This sends the version_2.0 and use_token header pairs and the uid query. The reply is
     * converted to GetTicketContentResponse.
     */
    @GET("op2/hab/wheel/getnew") @Headers({"version_2.0: true", "use_token: true"}) Observable<GetTicketContentResponse> getRewardCenterTicket(@Query("uid")int uid);

    @GET("typed-inbox/v37/inbox/reddot") Observable<HomePageRedDotBean> checkShowRedDot();

    /**
     * clear_all is issued as a GET with no parameters. Each subscription repeats the identical
     * request.
     */
    @GET("typed-inbox/v37/inbox/clear_all") Observable<ClearUnreadMsgBean> clearAllUnreadMsg();

    /**
     * host_id and uid are query ints. The reply is converted to RemainFreeFlyingMessageBean.
     */
    @GET("premium/get/free-gift-bullet-times") Observable<RemainFreeFlyingMessageBean> getRemainFreeMsg(@Query("host_id") int host_id,
            @Query("uid") int uid);

    @POST("typed-inbox/clear") Observable<ResponseBody> clearMessage(@Body BodyClearMessage body);

    /**
     * This pages by message id instead of page number: last_msg_id, a long, is sent along with uid
     * in the path.
     */
    @GET("inbox/{uid}") Observable<InboxMessageListBean> inboxMessageList(@Path("uid") int uid,
            @Query("last_msg_id") long lastMsgId);

    /**
     * The full generic return type ContentWrapper<List<WinnerContent>> reaches the converter, so
     * the element type of the nested list is kept.
     */
    @GET("op2/hab/three-day-activity/getAllUserProducts") @Headers({"version_2.0: true", "use_token: true"}) Observable<ContentWrapper<List<WinnerContent>>> getAllUserProducts();

    /**
     * inbox/ and typed-inbox/ are parallel families. inboxMarkRead, inboxDelete and inboxClear use
     * the inbox bodies, while makrReadMessage, deleteMessage and clearMessage use the typed-inbox
     * ones.
     */
    @POST("inbox/mark_read") Observable<ResponseBody> inboxMarkRead(@Body BodyInboxMarkread body);

    @POST("typed-inbox/mark_read") Observable<ResponseBody> makrReadMessage(@Body BodyMarkRead body);

    @POST("inbox/delete") Observable<ResponseBody> inboxDelete(@Body BodyInboxDelete body);

    @POST("inbox/clear") Observable<ResponseBody> inboxClear(@Body BodyInboxClear body);

    @POST("typed-inbox/delete") Observable<ResponseBody> deleteMessage(@Body BodyDeleteMessage body);

    @GET("private-message//v37/get-preview-stranger-reddot") Observable<HasStrangerMsgBean> getHasStrangerMsg();

    /**
     * The get-messages and send routes both take Map<String, Object>. Their reply types differ:
     * GetMessagesWrapper for the fetch and SendMsgResultBean for the send.
     */
    @POST("private-message/v37/get-messages") Observable<GetMessagesWrapper> getMessage(@Body Map<String, Object> body);

    /**
     * start is an int offset into the preview list, and ifFriend is sent as an int, not a boolean.
     */
    @GET("private-message/v37/get-message-preview") Observable<PrivateMsgPreviewBean> getMessagePreview(@Query("start") int start,
            @Query("ifFriend") int ifFriend);

    @GET("private-message/v37/get-friends-notification") Observable<NewInboxMsgListWrapperBean> getNewInboxMessage(@Query("start") int start);

    @POST("private-message/v37/send") Observable<SendMsgResultBean> sendMessage(@Body Map<String, Object> body);

    /**
     * uid fills the path and version is a query int. The reply is converted to AllFollowsBean.
     */
    @GET("friendship/following_all/{uid}") Observable<AllFollowsBean> getAllFollows(
            @Path("uid") int uid, @Query("version") int version);

    @Deprecated
    @GET("private-message/v37/get-friends") Observable<AllFriendsBean> getAllFriends(@Query("version") int version);

    /**
     * The {uid} path segment and the uid query parameter come from separate arguments: the first
     * fills the path and uid2 is sent as ?uid=. For example, getFollowingList(7, 3, 1) requests
     * friendship/following/7?uid=3&page=1. getFansList and getFriendsList below follow the same
     * scheme.
     */
    @GET("friendship/following/{uid}") Observable<FollowingListBean> getFollowingList(
            @Path("uid") int uid, @Query("uid") int uid2, @Query("page") int page);

    @GET("friendship/follower/{uid}") Observable<FanListBean> getFansList(
            @Path("uid") int uid, @Query("uid") int uid2, @Query("page") int page);

    @GET("friendship/friend/{uid}") Observable<RelationListBean> getFriendsList(
            @Path("uid") int uid, @Query("uid") int uid2, @Query("page") int page);

    /**
     * follow and unfollow post different body types (BodyFollow, BodyUnFollow) and return raw
     * bodies. The following id list from getFollowingIds is only current if it is fetched again.
     */
    @POST("friendship/follow") Observable<ResponseBody> follow(@Body BodyFollow bodyFollow);

    @POST("friendship/unfollow") Observable<ResponseBody> unfollow(@Body BodyUnFollow bodyFollow);

    /**
     * Claiming a code, reading one's own code and paging the history are three separate routes.
     * Only the history takes a page number.
     */
    @POST("referral/claim") Observable<ResponseBody> claimReferralCode(@Body BodyReferralClaim body);

    @GET("referral/code") Observable<ReferralCodeBean> getReferralCode();

    @GET("referral/history") Observable<ReferralHistoryBean> getReferralHistory(@Query("page") int page);

    @GET("share/reward/check_golden_id") Observable<CheckGoldenIdBean> checkGoldenId(@Query("userId") int userId);

    @GET("premium/get-premium-info") Observable<PremiumMember> getPremiumInfo(@Query("user_id") int userId);

    @GET("premium/get-recommend-clubs") Observable<RecommendClubs> getRecommendClubOfUser(@Query("user_id") int userId);

    /**
     * clubId and ownerId are Strings here, although getClubMembers takes club_id as an int. A null
     * String here is dropped from the query.
     */
    @GET("premium/get-club-info") Observable<MyOwnClub> getClubInfo(@Query("club_id") String clubId,
            @Query("owner_id") String ownerId);

    @GET("premium/get-discover-top-clubs") Observable<TopClubInfo> getDiscoverClubs();

    @GET("premium/get-top-clubs") Observable<TopClubInfo> getTopClubs();

    @GET("premium/get-club-info-of-user") Observable<MyJoinedClubInfo> getClubInfoOfUser(@Query("user_id") int userId);

    @GET("premium/get-club-members") Observable<ClubMembers> getClubMembers(@Query("club_id") int clubId,
            @Query("page") int page);

    /**
     * The reply is converted straight into the nested type MemberInfo.ClubMember, not into
     * MemberInfo.
     */
    @GET("premium/get-club-member-level") Observable<MemberInfo.ClubMember> getClubMemberInfo(
            @Query("club_id") int clubId, @Query("user_id") int userId);

    /**
     * Creating, editing and operating a club all take Map<String, Object> bodies. Only create and
     * operate return typed results: CreateClubResponse and JoinResponse.
     */
    @POST("premium/create-club") Observable<CreateClubResponse> createClub(@Body Map<String, Object> body);

    @POST("premium/edit-club") Observable<ResponseBody> editClub(@Body Map<String, Object> body);

    @POST("premium/operate-club") Observable<JoinResponse> operateClub(@Body Map<String, Object> body);

    /**
     * ListWrapperBean is generic, and its type argument is passed to the converter. That is how
     * ClubInfo here, and ExploreRecommendClubs in the next method, are decoded.
     */
    @GET("premium/category-club-list") Observable<ListWrapperBean<ClubInfo>> getRecommendClubsByCategory(
            @Query("category") String category);

    @GET("premium/recommend-club-list") Observable<ListWrapperBean<ExploreRecommendClubs>> getRecommendClubs();

    /**
     * Reading the quit booking and booking a quit are separate calls. The GET takes no parameters,
     * while the POST carries a Map<String, Object>.
     */
    @GET("premium/get-club-quit-booking") Observable<DowngradeCheckBookedResponse> checkQuitBooking();

    @POST("premium/book-club-quit") Observable<ResponseBody> bookQuitClubs(@Body Map<String, Object> body);

    @GET("broadcast/session/live/new-page") Observable<FoyYouHeadResponse> getForYouHeaders(@Query("uid") int uid, @Query("tabType") int tabType);

    @GET("pk/getInvites") Observable<PKInviteListBean> getInvites(@Query("hostId") int hostId,
            @Query("page") int page);

    /**
     * Cancelling takes an untyped Map, while sending takes a typed PKInviteRequestBody. Both the
     * direct and the random invite return an InviteBean.
     */
    @POST("pk/cancelInvite") Observable<ResponseBody> cancelPKInvite(@Body Map cancelInvite);

    @POST("pk/invite") Observable<InviteBean> sendPKInvite(@Body PKInviteRequestBody pkInviteRequest);

    @POST("pk/randomInvite") Observable<InviteBean> randomInvite(@Body PKRandomInviteRequestBody body);

    /**
     * keyword is a String sent as keyWord, so a null keyword is omitted. hostId and page are
     * always sent.
     */
    @GET("pk/getCandidateList") Observable<PKCandidatesWrapperBean> getCandidateList(@Query("hostId") int hostId,
            @Query("page") int page, @Query("keyWord") String keyword);

    /**
     * Bidding and reading the guardian detail both return GuardianDetailBean, so a caller can
     * display the bid reply in the same way as a detail fetch.
     */
    @POST("guardian/bid_v2") Observable<GuardianDetailBean> bidToGuardian(@Body BodyBidToGuard body);

    @GET("guardian/get_guardian_detail_v2") Observable<GuardianDetailBean> getGuardianDetailNew(@Query("hostId") int hostId);

    @GET("guardian/top_guardians") Observable<RankGuardianResponseBean> getTopRankRuardian();

    @GET("guardian/top_guardians_short") Observable<RankGuardianResponseBean> getTopTenRankRuardian();

    /**
     * The full ranking takes a type int and returns RankListBean. The short ranking below returns
     * only the nested RankListData entries inside a ListWrapperBean.
     */
    @GET("list/top_ranking") Observable<RankListBean> getTopRankUsers(@Query("type") int type);

    @GET("list/top_ranking_short") Observable<ListWrapperBean<RankListBean.RankListData>> getTopRankingList();

    @GET("guardian/get_user_guard_history_v2") Observable<GuardianHistoryBean> getUserGuardHistory(@Query("page") int page);

    /**
     * host_id and page are query ints. The user's own guard history above takes only page.
     */
    @GET("guardian/get_host_guardian_history_v2") Observable<GuardianHistoryBean> getHostGuardianHistory(
            @Query("host_id") int hostId, @Query("page") int page);

    @POST("virtual-sticker/buy") Observable<PurchaseStickerBean> purchaseSticker(@Body BodyPurchaseSticker stickerInformation);

    /**
     * The topup item request is a Map<String, Object>. The reply is converted to NewStoreListBean.
     */
    @POST("trade/topup/item") Observable<NewStoreListBean> getStoreItems(@Body Map<String, Object> body);

    @POST("svip/one_click_point_consume") Observable<RedeemResponse> oneClickRedeem(@Body Map sessionId);
    /**
     * Prepare, join, start and end return JSONObject, status returns the typed GameResponseBean,
     * and broadcast returns a raw body. BodyGameRound is shared by broadcast, start, end and
     * status.
     */
    @POST("game/game_msg/send") Observable<JSONObject> sendGameMsg(@Body BodySendGameMsg body);
    @POST("game/game_msg/extend") Observable<JSONObject> gameExtendMessage(@Body BodyGameMsgExtend body);
    @POST("game/game_msg/broadcast") Observable<ResponseBody> gameBroadcastMessage(@Body BodyGameRound body);
    @POST("game/round/prepare") Observable<JSONObject> gameRoundPrepare(@Body BodyGameRoundPrepare body);
    @POST("game/round/join") Observable<JSONObject> gameRoundJoin(@Body BodyJoin body);
    @POST("game/round/start") Observable<JSONObject> gameRoundStart(@Body BodyGameRound body);
    @POST("game/round/end") Observable<JSONObject> gameRoundEnd(@Body BodyGameRound body);
    @POST("game/round/status") Observable<GameResponseBean> gameRoundStatus(@Body BodyGameRound body);

    /**
     * host_id and session_id are both query values, and a null session_id is omitted. The same
     * GuestVideoQueueBean type is returned by joinGuestVideoQueue.
     */
    @GET("guest_video/queue") Observable<GuestVideoQueueBean> getGuestVideoQueue(@Query("host_id")int hostId,@Query("session_id")String sessionId);
    /**
     * limitRequest is written as true or false in the query string. uid fills the path.
     */
    @GET("profile/{uid}") Observable<UserBean> userProfile(@Path("uid") int uid,@Query("limitRequest")boolean limitRequest);
    @GET("profile/show") Observable<OwnerProfileBeen> ownerProfile();

    /**
     * The four account-photo routes are POSTs. get-all reads the photos through a BodyUserIDBean,
     * while add, delete and update each take their own body type and return raw bodies.
     */
    @POST("account-photo/get-all") Observable<AccountPhotoBean> getAllPhoto(@Body BodyUserIDBean bodyUserIDBean);
    @POST("account-photo/add") Observable<ResponseBody> addProfilePhoto(@Body UploadProfilePhotoBean bodyUploadPhoto);
    @POST("account-photo/delete") Observable<ResponseBody> deleteProfilePhoto(@Body BodyDeletePhotoBean bodyDeletePhoto);
    @POST("account-photo/update") Observable<ResponseBody> updateProfilePhoto(@Body BodyUpdatePhotoBean bodyUpdatePhoto);

    /**
     * Hiding and recovering top fans both post untyped maps and return HidActionResponse. The
     * hidden list is read from a separate POST.
     */
    @POST("rank/hiddenfans") Observable<HiddenTopFansBeans> getHiddenTopFan(@Body Map body);
    @POST("rank/topfan/hide") Observable<HidActionResponse> hidTopFan(@Body Map uids);
    @POST("rank/topfan/recover") Observable<HidActionResponse> recoverTopFan(@Body Map uids);

    @GET("setting/notification/personal/check-enable") Observable<UserNotificationBean> checkUserNotificationStatus(@Query("targetId") int uid);
    @GET("setting/notification/personal/get") Observable<PersonalNotificationBean> getPersonalNotificationSettings(@Query("page") int page);
    /**
     * uid, keyword and page are query values. A null keyword is dropped, which leaves only uid and
     * page.
     */
    @GET("setting/notification/personal/get-by-keyword") Observable<PersonalNotificationBean> searchPersonalNotificationSettings(@Query("uid") int uid,
            @Query("keyword") String keyword, @Query("page") int page);
    @POST("setting/notification/personal/update") Observable<ResponseBody> updatePersonalNotificationSettings(@Body BodyPersonalSettings body);
    /**
     * The header is given as a single string instead of an array, and both forms send the same
     * header pair.
     */
    @GET("op/in-room-win-detection/check") @Headers("version_2.0: true") Observable<TopupTaskResponseBean> getSimlpeTopupTask(
            @Query("uid") int uid, @Query("hostId") int hostId);

    @POST("room/broadcast") Observable<ResponseBody> roomBroadcast(@Body BodyRoomBroadcast bodyRoomBroadcast);
    @POST("room/moderators") Observable<ModeratorsResponseBean> getModerators(@Body Map hostId);
    @GET("room/new-user-pop-up") Observable<NewUserRoomPopBean> getNewUserPopup(@Query("uid") int uid);
    @GET("new-user/get-info") Observable<NewUserBoardingResponseBean> getNewUser7DaysInfo(@Query("uid") int uid);
    /**
     * The new-user task fetch and action report both take Map<String, Object>. The fetch returns a
     * typed package info, while the report returns a raw body.
     */
    @POST("new-user/task/get") Observable<NewUserVipTopupPackageInfo> getNewUserTask(@Body Map<String, Object> body);
    @POST("new-user/action") Observable<ResponseBody> reportNewUserTask(@Body Map<String, Object> body);
    @GET("rank/fans_count") Observable<List<LeaderboardBeen>> rankFans();
    /**
     * period is an int query value. rankReceiveGifts and rankSendGifts share the same shape and
     * differ only by route.
     */
    @GET("rank/received/coins") Observable<List<LeaderboardBeen>> rankReceiveGifts(@Query("period") int period);
    @GET("rank/sent/coins") Observable<List<LeaderboardBeen>> rankSendGifts(@Query("period") int period);
    /**
     * session_id fills the path and is URL-encoded. The paged variant adds a page query, while
     * getTopFansBySession below has no paging.
     */
    @GET("rank/topfan/paged/session/{session_id}") Observable<List<TopFanBean>> getPagedTopFansBySession(
            @Path("session_id") String sessionId , @Query("page") int page);
    @GET("rank/topfan/session/{session_id}") Observable<List<TopFanBean>> getTopFansBySession(
            @Path("session_id") String sessionId);
    /**
     * {uid} is filled by hostId, and the query uid is filled by the uid argument. Only the
     * annotation values decide which value goes where; the Java parameter names do not.
     */
    @GET("rank/topfan/{uid}") Observable<List<TopFanBean>> getTopFanList(@Path("uid") int hostId,@Query("uid") int uid);
    /**
     * grab, open, the available-packets lookup and send (further down) all take untyped maps. grab
     * returns a raw body, while open returns RedPacketOpenDetailBean.
     */
    @POST("red-packet/grab") Observable<ResponseBody> grabRedPacket(@Body Map body);
    @POST("red-packet/open") Observable<RedPacketOpenDetailBean> openRedPacket(@Body Map body);
    @POST("list//get-available-red-packets") Observable<RedPacketActiveResponse> getActivePackets(@Body Map body);

    /**
     * PK state, friend invitation status, topic list and config are separate GETs keyed by hostId.
     * getPKConfig additionally sends userId and sessionId.
     */
    @GET("pk/getState") Observable<PKState> getPKState(@Query("hostId") int hostId);
    @GET("pk/getFriendInvitationStatus") Observable<PKFriendsInvitationStatusBean> getFriendInvitationStatus(@Query("hostId") int hostId);
    @POST("pk/setConfig") Observable<ResponseBody> setPKConfig(@Body Map config);
    @POST("pk/notice") Observable<ResponseBody> pkNotice(@Body Map notice);
    @POST("pk/response") Observable<ResponseBody> responsePK(@Body PKAcceptRequestBody pkAcceptRequest);
    @GET("pk/getTopicList") Observable<PKTopicBean> getPKTopicList(@Query("hostId") int hostId);
    @GET("pk/getConfig") Observable<PKConfigBean> getPKConfig(@Query("userId") int userId,@Query("sessionId") String sessionId);
    @POST("pk/theme") Observable<ResponseBody> sendPKTheme(@Body SendPKThemeBody body);
    @POST("pk/start") Observable<ResponseBody> startPk(@Body Map body);
    /**
     * Unlike the other PK POSTs, which use a raw Map, changePKState declares Map<String, Object>.
     * The body is written the same way.
     */
    @POST("pk/changeState") Observable<ResponseBody> changePKState(@Body Map<String,Object> body);
    @POST("pk/regret") Observable<ResponseBody> pkRegret(@Body Map body);
    @GET("pk/getRule") Observable<ResponseBody> getPkRules();
    @POST("pk/grabReward") Observable<ResponseBody> grabReward(@Body GrabRewardBody body);
    @GET("list/broadcast_achievement_v2") Observable<NewHostLiveReward> getNewHostLiveReward(@Query("packageId") int packageId);
    /**
     * The claim body is a Map<String, Object>, and the reply is converted to ClaimResult.
     */
    @POST("achievement/claim-v2") Observable<ClaimResult> claimReward(@Body Map<String, Object> body);

    /**
     * The four moderator actions post untyped maps and return raw bodies. Which user is affected
     * is decided by the caller's map.
     */
    @POST("room/moderator_silence") Observable<ResponseBody> moderatorBolckUser(@Body Map uid);
    @POST("room/moderator_unsilence") Observable<ResponseBody> moderatorUnbolckUser(@Body Map uid);
    @POST("room/appoint_moderator") Observable<ResponseBody> setModerator(@Body Map uid);
    @POST("room/fire_moderator") Observable<ResponseBody> removeModerator(@Body Map uid);
    @POST("red-packet/send") Observable<SendResponseBean> sendRedPacket(@Body Map body);
    @POST("profile/report") Observable<ResponseBody> report(@Body BodyReport bodyReport);
    /**
     * The report check posts a BodyReportCheck and returns a ReportCheckBean. It is a separate
     * request from report.
     */
    @POST("profile/report/check") Observable<ReportCheckBean> reportCheck(@Body BodyReportCheck bodyReportCheck);
    @POST("profile/expedite_level_up") Observable<LevelupResult> userLevelup(@Body Map<String, Object> body);
    /**
     * profileUpdate returns an OwnerProfileBeen, the same type as ownerProfile, so the reply to an
     * update can be read like a profile fetch.
     */
    @POST("profile/update") Observable<OwnerProfileBeen> profileUpdate(@Body Map body);
    /**
     * getUsers and getUserBeanss post the same BodyGetUsers to the same route. Only the target
     * type differs: an org.json JSONArray for one, a List<UserBean> for the other.
     */
    @POST("profile/bulk_query") Observable<JSONArray> getUsers(@Body BodyGetUsers users);
    @POST("profile/bulk_query") Observable<List<UserBean>> getUserBeanss(@Body BodyGetUsers users);

    @GET("trade/get_coin_history") Observable<CoinsHistoryBean> getCoinsHistory(@Query("page") int page);

    /**
     * The guideline, terms and learn-more documents come back as raw bodies and are not converted.
     */
    @GET("document/community_guideline") Observable<ResponseBody> getGuideline();

    @GET("document/terms_of_services") Observable<ResponseBody> getTermsOfServices();

    @GET("phone/learn_more") Observable<ResponseBody> learnMore();

    @POST("phone/add") Observable<ResponseBody> addPhone(@Body BodyAddPhone phone);

    /**
     * updatePhone and deletePhone post the same BodyChangePhone type to different routes, while
     * addPhone uses BodyAddPhone.
     */
    @POST("phone/update") Observable<ResponseBody> updatePhone(@Body BodyChangePhone phone);

    @POST("phone/delete") Observable<ResponseBody> deletePhone(@Body BodyChangePhone phone);

    @POST("phone/report") Observable<ResponseBody> reportIssue(@Body BodyReportIssue report);

    @POST("sticker/pay_sticker_package") Observable<ResponseBody> paySticker(@Body PayStickerRequest stickerRequest);

    @POST("feedback/report") Observable<ResponseBody> feedbackReport(@Body BodyFeedbackReport report);

    @POST("upcoming/create") Observable<ResponseBody> upcomingCreate(@Body BodyCreateUpcoming upcoming);

    /**
     * Subscribe and unsubscribe post the same BodySubscribeUpcomingBean type and differ only by
     * route.
     */
    @POST("upcoming/subscribe") Observable<ResponseBody> upcomingSubscribe(@Body BodySubscribeUpcomingBean upcomingSubscribe);

    @POST("upcoming/unsubscribe") Observable<ResponseBody> upcomingUnSubscribe(@Body BodySubscribeUpcomingBean unsubscribeUpcoming);

    @POST("upcoming/delete") Observable<ResponseBody> upcomingDelete(@Body BodyDeleteUpcoming upcoming);

    @POST("upcoming/update") Observable<ResponseBody> upcomingUpdate(@Body BodyUpdateUpcomingBean eventUpcoming);

    /**
     * The Java parameter is named formCache but is sent as fromCache. page and fromCache are both
     * ints and always present.
     */
    @GET("upcoming/list") Observable<UpcomingListBean> upcomingList(@Query("page") int page,@Query("fromCache") int formCache);

    @GET("upcoming/listTop3") Observable<List<UpcomingBean>> getTop3Upcomming();

    /**
     * Sharing and friend sharing post the same BodyUpcomingShare to two notification routes.
     */
    @POST("upcoming/notification/share_upcoming") Observable<ResponseBody> upcomingShare(@Body BodyUpcomingShare body);

    @POST("upcoming/notification/share_friend_upcoming") Observable<ResponseBody> upcomingFriendShare(@Body BodyUpcomingShare body);

    @GET("setting/get") Observable<SettingsList> getSettings(@Query("uid") int uid);

    /**
     * The update returns the same SettingsList type as getSettings, so the reply can be read like
     * a fetch.
     */
    @POST("setting/update") Observable<SettingsList> updateSettings(@Body BodySettingsBean settings);

    @GET("setting/get-sbcm") Observable<CheckSBCMResponse> checkSBCM(@Query("userId") int userId);

    @GET("setting/get-user-type") Observable<UserIdentityBean> getUserIdentity(@Query("userId") int userId);

    @POST("notification/update_token") Observable<ResponseBody> updateFirebaseToken(@Body BodyUpdateFirebaseToken BodyFirebaseToken);

    /**
     * gameId is a long and isHost an int, and both are always sent. A null sessionId is omitted.
     * Each subscription sends one heartbeat, so repeating it is up to the subscriber.
     */
    @GET("op2/hab/wheel/com") @Headers({"version_2.0: true","use_token: true"}) Observable<ResponseBody> sendSudGameHeartbeat(@Query("gameId") long gameId, @Query("isHost") int isHost, @Query("uid") int uid, @Query("sessionId") String sessionId);

    @GET("list/recommend/next_live_sessions") Observable<List<LiveBean>> getRecommendNextLives();

    /**
     * The reply type LiveTabGameSession is shared with getLiveTabGameCards, so both lists are
     * decoded into the same bean. localised is written as true or false.
     */
    @GET("shop/product/list") Observable<LiveTabGameSession> getRecommendedList(
            @Query("uid") int uid, @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize, @Query("categorizeId") int categorizeId, @Query("localised") boolean localised);

    /**
     * The same notification/setting/{uid} path serves a POST that saves and a GET that reads, the
     * latter returning NotificationSettingBean.
     */
    @POST("notification/setting/{uid}") Observable<ResponseBody> saveNotificationSetting(@Path("uid") int uid,
            @Body BodyNotificationSetting bodyNotificationSetting);

    @GET("notification/setting/{uid}") Observable<NotificationSettingBean> getNotificationSetting(
            @Path("uid") int uid);

    @GET("guardian/get_current_guard_v2") Observable<CurrentGuardiansBean> getCurrentGuardInfo(
            @Query("uid") int uid);
    @GET("profile/background") Observable<HalfProfileBackgroundBean> getHalfProfileBackground(
            @Query("userId") int uid);

    /**
     * The session update posts a BodyBroadcastSessionUpdateInfo. updateLadiesBroadcastSessionInfo
     * posts the same type to a theme route.
     */
    @POST("broadcast/session/info/update") Observable<ResponseBody> updateBroadcastSessionInfo(@Body BodyBroadcastSessionUpdateInfo body);

    /**
     * Removing a session returns EndBroadcastBean, the same type as maintainBroadcastSession.
     */
    @POST("broadcast/session/remove") Observable<EndBroadcastBean> removeBroadcastSession(@Body BodyBroadcastSessionRemove sessionRemove);
    @POST("broadcast/session/query") Observable<SessionQueryBean> sessionQuery(@Body BodySessionQuery sessionQuery);
    @POST("broadcast/get-private-room-password") Observable<PrivateRoomPwdBean> getPrivateRoomPwd(@Body Map getRoomPwd);

    /**
     * The private room invite posts an untyped map and returns a raw body. The password and verify
     * routes are separate POSTs.
     */
    @POST("broadcast/invite-to-private-room") Observable<ResponseBody> privateRoomInvite
            (@Body Map privateRoomInviteRequest);

    @POST("broadcast/session/leave") Observable<ResponseBody> leaveBroadcast(@Body BodyLeaveBroadcast bodyLeaveBroadcast);

    @POST("broadcast/session/sibling") Observable<PreviewBean> preview(@Body BodyPreview bodyPreview);

    /**
     * The body is a Map<String, Object>, and the reply is converted to LiveEndInfoBean.
     */
    @POST("broadcast/session/info/get") Observable<LiveEndInfoBean> getLiveEndInfo(@Body Map<String, Object> liveInfo);

    @POST("broadcast/free-background") Observable<ResponseBody> getFreeBackground(@Body Map getBackground);

    @GET("shop/show-voucher") Observable<ShopVoucherLotteryEventBean> getShopVoucherLotteryConfig(@Query("userId") int userId);
    @POST("shop/receive-voucher") Observable<ResponseBody> claimShopVoucher(@Body Map postBody);
    /**
     * The daily lottery config and the sign call take untyped maps. The sign result is the nested
     * type DailyLotteryEventBean.DrawResult.
     */
    @POST("lottery/daily-lottery-config") Observable<DailyLotteryEventBean> getDailyLotteryConfig(@Body Map postBody);
    @POST("lottery/daily-lottery-sign") Observable<DailyLotteryEventBean.DrawResult> getDailyLotteryResult(@Body Map postBody);

    /**
     * Each nudge route sends the version_2.0 and use_token header pairs. clickNewTrigger4 passes
     * userId and pushId in the query, while the three POSTs take untyped maps.
     */
    @Headers({"version_2.0: true", "use_token: true"}) @GET("op2/nudge/V2/clickNudge4") Observable<ResponseBody> clickNewTrigger4(@Query("userId") int userId, @Query("pushId")int pushId);
    /**
     * CommonFruitResponse is generic, so the converter receives NudgeReceiveSpinResponse here and
     * DoubleNudgeResponse or NewTriggerResponse in the next two methods.
     */
    @Headers({"version_2.0: true", "use_token: true"}) @GET("op2/nudge/V2/receive") Observable<CommonFruitResponse<NudgeReceiveSpinResponse>> clickNewTrigger2();
    @Headers({"version_2.0: true", "use_token: true"}) @POST("op2/nudge/V2/index") Observable<CommonFruitResponse<DoubleNudgeResponse>> getNewTrigger2(@Body Map postBody);
    @Headers({"version_2.0: true", "use_token: true"}) @POST("op2/new-user/nudge/countdown") Observable<CommonFruitResponse<NewTriggerResponse>> getNewTrigger(@Body Map postBody);
    @Headers({"version_2.0: true", "use_token: true"}) @POST("op2/new-user/nudge/delete") Observable<ResponseBody> clickNewNudge(@Body Map postBody);

    @POST("broadcast/follow-big-announcement") Observable<ResponseBody> clickNudgeFollow(@Body Map postBody);

    @GET("sticker/get_sticker_package") Observable<StickerPackageBeanResponse> getStickerPackageById(@Query("userId") int userId,@Query("id") int id);

    @GET("virtual-sticker/get-all") Observable<StickerResponse> getStickers();

    /**
     * uid and platform are query ints. The reply is converted to PaidStatusBean.
     */
    @GET("trade/topup/first_time_check") Observable<PaidStatusBean> getPaidStatus(@Query("uid") int uid, @Query("platform") int platform);

    /**
     * The points and currency POSTs send untyped maps with the two header pairs. They return
     * BuyProductProgressBeanResponse and CurrencyResponse.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/fruit_live/getUserPoints") Observable<BuyProductProgressBeanResponse> getProductProgress(@Body Map requestBody);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/fruit_live/getCurrencyMsg") Observable<CurrencyResponse> getCurrencyBean(@Body Map requestBody);

    @GET("broadcast/session/product/detail") Observable<SlotProductResponse> getProductDetail(@Query("userId") int userId, @Query("gameId") int gameId);

    /**
     * userId, pageNo and pageSize are query ints. For example, (5, 1, 20) gives
     * userId=5&pageNo=1&pageSize=20.
     */
    @GET("broadcast/session/product/list") Observable<ProductListResponseBean> getProductList(@Query("userId") int userId,
            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("broadcast/session/live/hot-game-list") Observable<LiveTabHotGame> getLiveTabHotGames(@Query("userId") int userId, @Query("tabType") int tabType);

    @GET("broadcast/session/live/trend-game-list") Observable<HomePageGameBean> getHomePageGames(@Query("userId") int userId);

    /**
     * Nine query values are sent in declaration order. The booleans are written as true or false,
     * and a null search string is left out while all the others are always present.
     */
    @GET("broadcast/session/live/game-card") Observable<LiveTabGameSession> getLiveTabGameCards(@Query("uid") int userId, @Query("tabCard") boolean tabCard, @Query("isVending") boolean isVending,
            @Query("categorizeId") int categorizeId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("search") String search, @Query("localised") boolean localised, @Query("played") boolean played);

    @GET("broadcast/session/live/recommended-host") Observable<LiveTabRecommendedHost> getLiveTabRecommendedHosts(@Query("uid") int uid);

    /**
     * userPreferenceType is sent as preferenceType, and uid as uid. The reply is converted to
     * LiveTabJoinHostBean.
     */
    @GET("broadcast/session/live/enter-recommended-host") Observable<LiveTabJoinHostBean> joinLiveTabHost(@Query("uid") int uid, @Query("preferenceType") int userPreferenceType);

    @GET("preference/get-preference-group") Observable<PreferenceGroupListResponse> getPreferenceGroupList(@Query("uid") int uid);
    /**
     * The three preference POSTs take untyped maps. The two lookups return typed lists, while the
     * update returns a raw body.
     */
    @POST("preference/get-preferences-by-type") Observable<PreferenceListResponse> getPreferenceList(@Body Map body);
    @POST("preference/get-preference-by-uid") Observable<MyPreferenceResponse> getMyPreferenceList(@Body Map body);
    @POST("preference/update-user-preferences") Observable<ResponseBody> updatePreference(@Body Map body);
    //Live tab 跳转游戏屋
    @GET("op2/jumpto/link") @Headers({"version_2.0: true"}) Observable<LiveTabJoinGameBean> jumpToGameRoom(@Query("to") String to, @Query("from") String from, @Query("userId") int userId);
    //推荐游戏接口
    @GET("op2/jumpto/games") @Headers({"version_2.0: true"}) Observable<LiveTabGameList> getLiveTabRecommendedGames();

    @GET("broadcast/session/live/for-you") Observable<LiveTabActivityBean> getLiveTabForYouActivities(@Query("uid") int uid);

    @GET("broadcast/session/live/shopping") Observable<LiveTabActivityBean> getLiveTabShoppingActivities(@Query("uid") int uid);
    /**
     * uid and gameId are query ints. The reply is converted to PurchaseProgressResult.
     */
    @GET("game-platform/purchase-progress") Observable<PurchaseProgressResult> getPurchaseProgress(@Query("uid") int uid, @Query("gameId") int gameId);
    @GET("setting/incognito") Observable<IncognitoSettingBean> getIncognitoSettings(@Query("userId") int uid);
    /**
     * Incognito settings are read through a GET keyed by userId and written through a POST with an
     * untyped map.
     */
    @POST("setting/incognito/update") Observable<ResponseBody> updateIncognitoSettings(@Body Map incognitoInfo);

    //广播-给礼物起名
    @GET("setting/gift-naming/list") Observable<GiftNamingListBean> getGiftNamingList(@Query("userId") int uid);
    /**
     * Editing a gift name returns GiftNamingListBean, the same type as the list fetch. The enable
     * switch returns a raw body.
     */
    @POST("setting/gift-naming/edit") Observable<GiftNamingListBean> updateGiftName(@Body Map giftNameInfo);
    @GET("setting/gift-naming") Observable<GiftNamingSettingsBean> getGiftNamingSettings(@Query("userId") int uid);
    @POST("setting/gift-naming/enable") Observable<ResponseBody> updateGiftNamingSettings(@Body Map giftNameInfo);

    //背景大图
    @GET("setting/profile-background") Observable<BgProfileSettingBean> getBgProfileSettings(@Query("userId") int uid);
    /**
     * The background update posts an untyped map. The matching read is getBgProfileSettings, keyed
     * by userId.
     */
    @POST("setting/profile-background/update") Observable<ResponseBody> updateBgProfileSettings(@Body Map updateInfo);

    /**
     * Paging uses pageIndex and size rather than page. All three are ints and always sent.
     */
    @GET("op2/hab/wheel/getUserRewards2")
    @Headers({"version_2.0: true", "use_token: true"})
    Observable<OldRewardData> getUserReward(
            @Query("pageIndex") int index,
            @Query("size") int size,
            @Query("uid") int uid);

    /**
     * The key map is posted as the body with the two header pairs. The reply is converted to
     * OldTaskData.
     */
    @Headers({"version_2.0: true","use_token: true"})
    @POST("op2/hab/wheel/index2")
    Observable<OldTaskData> getOldTask(@Body Map key);

    /**
     * The daily spin and the three-day spin return the same SpinResponse type. They differ by
     * route and take untyped maps.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/wheel/spin2")
    Observable<SpinResponse> spinDailyRequest(@Body Map requestBody);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/spin")
    Observable<SpinResponse> spinRequest(@Body Map requestBody);

    @Deprecated
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/index")
    Observable<GameTaskResponse> taskStatus(@Body Map requestBody);

    @Headers({"version_2.0: true","use_token: true"})
    @POST("op2/hab/three-day-activity/index2")
    Observable<GameTaskResponse> taskStatusV2(@Body Map requestBody);

    /**
     * The info and claim routes both return a ContentWrapper; the generic type argument,
     * DailyRewardInfo or DailyRewardClaim, tells the converter the content type.
     */
    @Headers({"version_2.0: true","use_token: true"})
    @POST("op2/next-day-reward/info")
    Observable<ContentWrapper<DailyRewardInfo>> nextDayRewardInfo(@Body Map body);

    //领取奖励
    @Headers({"version_2.0: true","use_token: true"})
    @POST("op2/next-day-reward/claim")
    Observable<ContentWrapper<DailyRewardClaim>> nextDayRewardClaim(@Body Map body);

    /**
     * The watchLive, startLive and endLive reports post untyped maps and return raw bodies. No
     * order between them is enforced here.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/watchLive")
    Observable<ResponseBody> gamiWatchLive(@Body Map body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/startLive")
    Observable<ResponseBody> startGamiTaskLive(@Body Map body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/endLive")
    Observable<ResponseBody> endGamiTaskLive(@Body Map body);

    /**
     * inApp is a boxed Boolean, so passing null drops it from the query and only uid is sent. A
     * non-null value is written as true or false.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @GET("op2/hab/three-day-activity/inApp")
    Observable<SimpleResponseDTO> updateInApp(@Query("uid") int uid, @Query("inApp") Boolean inApp);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/selectProduct")
    Observable<ResponseBody> selectProduct(@Body Map requestBody);

    /**
     * country, language and zone are Strings and are each omitted when null. uid is always
     * present.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @GET("op2/hab/three-day-activity/allProduct")
    Observable<ProductRequest> reportAllProduct(@Query("uid") int uid, @Query("country") String country, @Query("language") String language, @Query("zone") String zone);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/rewardProduct")
    Observable<ResponseBody> rewardProduct(@Body Map requestBody);

    /**
     * This is the only method returning a Single, which gives the subscriber one success or an
     * error. The body is a ContentWrapper<String>.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab//three-day-activity/to-task")
    Single<ContentWrapper<String>> toTask(@Body Map body);

    /**
     * checkRewardTips calls checkRewardTips2, while checkRewardTipsDeprecated keeps the older
     * route. Both return CheckRewardTipsBean.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/checkRewardTips2")
    Observable<CheckRewardTipsBean> checkRewardTips(@Body Map body);

    @Deprecated
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/checkRewardTips")
    Observable<CheckRewardTipsBean> checkRewardTipsDeprecated(@Body Map body);

    /**
     * This takes no parameters apart from the header pairs. The reply is converted to
     * ContentWrapper<LocalizedCurrencyText>.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @GET("op2/hab/three-day-activity/getLocalizedCurrencyText")
    Observable<ContentWrapper<LocalizedCurrencyText>> getLocalizedCurrencyText();

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/hab/three-day-activity/checkTaskFeedTips")
    Observable<CheckTaskFeedBean> checkTaskFeed(@Body Map body);

    /**
     * Accept, claim, dismiss, popup check and status for the coins challenge all post a
     * MilestoneReq. Each reply is converted to its own response type.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/coinsChallenge/accept")
    Observable<ChallengeAcceptResponse> coinsChallengeAccept(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/coinsChallenge/claim")
    Observable<ChallengeClaimResponse> coinsChallengeClaim(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/coinsChallenge/dismiss")
    Observable<ChallengeDismissResponse> coinsChallengeDismiss(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/coinsChallenge/popupCheck")
    Observable<ChallengePopupCheckResponse> coinsChallengePopupCheck(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/coinsChallenge/status")
    Observable<ChallengeStatusResponse> coinsChallengeStatus(@Body MilestoneReq body);

    /**
     * Only milestoneClaim takes MilestoneClaimReq. The other milestone POSTs take MilestoneReq or
     * the send-code and verify-email bodies.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/claim")
    Observable<MilestoneClaimResponse> milestoneClaim(@Body MilestoneClaimReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/expGroup")
    Observable<MilestoneExpGroupResponse> milestoneExpGroup(@Body MilestoneReq body);

    /**
     * This is the only milestone call that is a GET, and it takes no parameters. Its route also
     * adds an api segment.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @GET("op2/api/milestone/orders")
    Observable<MilestoneOrdersResponse> milestoneOrders();

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/rewardPopup")
    Observable<MilestoneRewardPopupResponse> milestoneRewardPopup(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/sendVerifyCode")
    Observable<MilestoneVerifyEmailResponse> milestoneSendVerifyCode(@Body MilestoneSendVerifyCodeReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/status")
    Observable<MilestoneStatusResponse> milestoneStatus(@Body MilestoneReq body);

    /**
     * task1Claim and unlock both return MilestoneStatusResponse, the same type as milestoneStatus,
     * so a caller can update its state from either reply.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/task1Claim")
    Observable<MilestoneStatusResponse> milestoneTask1Claim(@Body MilestoneReq body);

    /**
     * The reply is converted to a plain Object, so the subscriber receives whatever the converter
     * produces for an untyped target.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/task1PopupDismiss")
    Observable<Object> milestoneTask1PopupDismiss(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/unlock")
    Observable<MilestoneStatusResponse> milestoneUnlock(@Body MilestoneReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/verifyEmail")
    Observable<MilestoneVerifyEmailResponse> milestoneVerifyEmail(@Body MilestoneVerifyEmailReq body);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/milestone/wallet")
    Observable<WalletResponse> milestoneWallet(@Body MilestoneReq body);

    /**
     * The three anniversary3 POSTs send the version_2.0 header and untyped maps, and return raw
     * bodies.
     */
    @POST("op/anniversary3/invite-follower")
    @Headers("version_2.0: true")
    Observable<ResponseBody> inviteFamilyMember(@Body Map body);
    @POST("op/anniversary3/family-apply")
    @Headers("version_2.0: true")
    Observable<ResponseBody> joinFamily(@Body Map body);
    @POST("op/anniversary3/join-other-families")
    @Headers("version_2.0: true")
    Observable<ResponseBody> joinOtherFamily(@Body Map body);
    @GET("op/anniversary3/pk-for-discover")
    @Headers("version_2.0: true")
    Observable<FamilyPkBean> getFamilyPk();
    /**
     * uid is the only query value. The reply is converted to FamilyPkPopBean.
     */
    @GET("op/anniversary3/send-family-popup")
    @Headers("version_2.0: true")
    Observable<FamilyPkPopBean> getFamilyPopup(@Query("uid") int uid);

    @GET("game-platform/get-lobby-games") Observable<GameListBean> getRecommendGameList();

    @POST("broadcast/get-one-click-gift") Observable<QuickSendGiftResponseBean> getQuickSendGift(@Body Map body);

    @GET("op/discover/index") @Headers("version_2.0: true") Observable<HotRankingBean> getHotRanking();

    /**
     * suid is a String query value, so null omits it. The reply is raw, so the caller interprets
     * it.
     */
    @GET("reward/badge/check-suid") Observable<ResponseBody> checkSUid(@Query("suid") String suid);

    @GET("setting/qr-code") Observable<QrCodeNameCardSettingBean> getQrCodeNameCardSettings(
            @Query("uid") int uid);

    /**
     * The name card update posts an untyped map. The matching read is getQrCodeNameCardSettings,
     * keyed by uid.
     */
    @POST("setting/qr-code/update") Observable<ResponseBody> updateQrCodeNameCardSettings(
            @Body Map nameCardInfo);

    /**
     * Although named updateQrData, this is a GET that sends uid and code and returns a QRScanInfo.
     */
    @GET("qr-code/get-qr-code-jump-link") Observable<QRScanInfo> updateQrData(@Query("uid") int uid,
            @Query("code") String code);

    /**
     * The purchase posts a BuyProductRequest and returns a BuyProductResponse. The item list comes
     * from getShopProducts.
     */
    @POST("reward/shop/buy") Observable<BuyProductResponse> buyProduct(
            @Body BuyProductRequest body);

    @GET("reward/shop/items") Observable<ShopProducts> getShopProducts(@Query("userId") int userId);

    @GET("shop/shop-list-items") Observable<WhatsNewResponseBean> getWhatsNew(@Query("listId") int listId);

    /**
     * hostId is always sent, while a null sessionId is omitted. The reply is converted to
     * TopicSettingResponseBean.
     */
    @GET("theme/get-topic-setting") Observable<TopicSettingResponseBean> getTopicSetting(
            @Query("hostId") int hostId, @Query("sessionId") String sessionID);

    @GET("theme/get-topics") Observable<LadiesTopicResponseBean> getLadiesTopic
            (@Query("uid") int userId, @Query("type") int tabType);

    /**
     * getLadiesSession and getLadiesBroadcastNewSession send the identical GET
     * theme/get-theme-session?type=<n> and return the same bean.
     */
    @GET("theme/get-theme-session") Observable<GetBroadcastSessionBean> getLadiesSession(
            @Query("type") int type);

    @GET("theme/get-theme-session") Observable<GetBroadcastSessionBean> getLadiesBroadcastNewSession(
            @Query("type") int type);

    /**
     * The topic setting update posts an untyped map and returns a raw body.
     */
    @POST("theme/update-topic-setting") Observable<ResponseBody> updateTopicSetting(
            @Body Map peopleTopic);

    @POST("theme/update-theme-session") Observable<ResponseBody> updateLadiesBroadcastSessionInfo(
            @Body BodyBroadcastSessionUpdateInfo body);

    @GET("starboard/daily-leaderboard") Observable<GloryLeaderBoardBean> getGloryLeaderBoard();

    /**
     * roomOwnerId is sent as the query name uid. The reply is converted to
     * PresendRedPacketResponseBean.
     */
    @GET("list/get-red-packet-packages") Observable<PresendRedPacketResponseBean> getPreSendRedPackets(@Query("uid") int roomOwnerId);
    @GET("red-packet/get-top-ranking") Observable<RedPacketRankBean> getRedPacketTopRankUsers(@Query("rankType") int rankType);

    /**
     * Joining returns the refreshed GuestVideoQueueBean, the same type as getGuestVideoQueue.
     * Leaving returns only a raw body.
     */
    @POST("guest_video/join_queue") Observable<GuestVideoQueueBean> joinGuestVideoQueue(@Body BodyJoinQueue bodyJoinQueue);

    @POST("guest_video/leave_queue") Observable<ResponseBody> leaveGuestVideoQueue(@Body BodyLeaveQueue bodyLeaveQueue);

    /**
     * The host-side select and close and the guest-side close each post their own body type to
     * separate routes.
     */
    @POST("guest_video/host/select") Observable<ResponseBody> selectGuest(@Body BodySelectGuest bodySelectGuest);

    @POST("guest_video/host/close") Observable<ResponseBody> closeGuest(@Body BodyCloseGuest bodyCloseGuest);

    @POST("guest_video/guest/close") Observable<ResponseBody> guestClose(@Body BodyGuestClose bodyGuestClose);

    /**
     * The guest heartbeat and the room status both return ValidRoomGuestBean, so either reply can
     * be read the same way.
     */
    @POST("guest_video/guest/heartbeat") Observable<ValidRoomGuestBean> sendGuestHeartbeat(@Body BodySendGuestHeartbeat bodyGuestHeartbeat);

    @POST("guest_video/room_status") Observable<ValidRoomGuestBean> getRoomStatus(@Body BodyGetRoomStatus bodyGetRoomStatus);

    /**
     * The ticket request posts a BodyGetTicket. The reply is converted to ZegoTicketBean.
     */
    @POST("guest_video/guest/ticket") Observable<ZegoTicketBean> getTicket(@Body BodyGetTicket bodyGetTicket);

    /**
     * Claiming a title returns the nested type PollCommonBean.UnclaimedRewardsBean rather than a
     * separate result bean.
     */
    @POST("reward/claim") Observable<PollCommonBean.UnclaimedRewardsBean> claimTitle(@Body BodyClaimTitle bodyClaimTitle);

    @GET("reward/summary/claimed/all") Observable<TitleClaimedSummaryBean> titleClaimedSummary();

    //运营配置图片
    @GET("poll/common")
    Observable<PollCommonBean> pollCommon();

    /**
     * deeplinkid is always sent, while deeplink is omitted if null.
     */
    @GET("poll/pop_ups")
    Observable<List<PopUpBannerBean>> pollPopups(@Query("deeplinkid") int deeplinkid,
            @Query("deeplink") String deeplink);

    @POST("poll/homepage/popup") Observable<WebpagePopupConfigBean> getWebpagePopupConfig(
            @Body WebpagePopupRequestBody body);

    /**
     * Both popup reward claims take Map<String, Object>. One returns StatusResponseInfo and the
     * other RewardGetResBean.
     */
    @POST("poll/claim_pop_ups_reward") Observable<StatusResponseInfo> getPopupsReward(
            @Body Map<String, Object> body);

    @POST("reward-popup/claim") Observable<RewardGetResBean> getLivePopupsReward(
            @Body Map<String, Object> body);

    //官方直播间状态
    @POST("room/live_house/status") Observable<OfficialLiveStatus> getOfficialLiveHouseStatus(
            @Body Map<String, Object> body);

    /**
     * userId is the only query value. The reply type GenderModifyStatusResponse is shared with
     * getGenderModifyedStatus.
     */
    @GET("profile/get/name/edit") Observable<GenderModifyStatusResponse> getNameModifyedStatus
            (@Query("userId") int userId);

    @POST("room/show-level-up-effect")
    Observable<ResponseBody> getLevelUpEffect(@Body Map map);

    /**
     * The header is given as one string. The body is an untyped map, and the reply is converted to
     * LevelUpTaskResponseBean.
     */
    @Headers("version_2.0: true")
    @POST("op/upgrade_popup/reward")
    Observable<LevelUpTaskResponseBean> getLevelUpTask(@Body Map map);

    @GET("list/get-review-coin-packages") Observable<KolRateCoinsResponse> getRateCoinsList(@Query("uid") int uid);

    /**
     * The review is posted as an untyped map. The reply is converted to KolRateResponse.
     */
    @POST("broadcast/submit-session-end-review") Observable<KolRateResponse> rate(@Body Map body);

    @POST("op2/fruit_live/room-list")
    @Headers({"version_2.0: true","use_token: true"})
    Observable<SaveDollarResponse> getProductNotice(@Body Map body);

    @GET("trade/topup/banner")
    Observable<TopupBanner> getTopupBanner(@Query("uid") int uid);

    /**
     * The topup posts a BodyTopUp. The reject and the two one-click-pay routes take untyped maps
     * and return the nested types OneClickPayBean.Availability and OneClickPayBean.Config.
     */
    @POST("trade/topup/android") Observable<TopUpBean> topUp(@Body BodyTopUp body);
    @POST("trade/topup/reject") Observable<TopupRejectBean> rejectTopupItem(@Body Map body);
    @POST("trade/topup/get-ocp-config") Observable<OneClickPayBean.Availability> checkOneClickPayAvailability(@Body Map body);
    @POST("trade/topup/check-ocp") Observable<OneClickPayBean.Config> getOneClickPayConfig(@Body Map body);

    /**
     * The three sud routes post untyped maps and return SudGameGetRoomIdResponse,
     * SudGameGetRobotResponse and SudGameGetCodeResponse.
     */
    @POST("sud/get-room-id") Observable<SudGameGetRoomIdResponse> getSudGameRoomId(@Body Map postBody);
    @POST("sud/get-room-robot") Observable<SudGameGetRobotResponse> getSudGameRobots(@Body Map postBody);
    @POST("sud/get-code") Observable<SudGameGetCodeResponse> getSudCode(@Body Map postBody);
    /**
     * The connect routes here take the duo live body and reply types. The state query is keyed by
     * hostId, and the state change uses RequestDuoLiveMatchChangeState.
     */
    @POST("connect/changeState") Observable<ResponseBody> changeDuoLiveMatchState(@Body RequestDuoLiveMatchChangeState body);
    @GET("connect/getState") Observable<DuoLiveDataWrap> getDuoLiveMatchState(@Query("hostId")int hostId);
    @GET("connect/getHasConnect") Observable<DuoLiveMatchConnectedInfo> checkDuoLiveMatchConnected(@Query("hostId")int hostId);
    //下一个连麦
    @POST("connect/matchNextConnect") Observable<ResponseBody> requestNextDuoLiveMatch(@Body RequestNextDuoLiveMatch body);

    /**
     * Connecting returns a DuoLiveMatchInfo. Requesting the next match, declared just above,
     * returns only a raw body.
     */
    @POST("connect/matchConnect") Observable<DuoLiveMatchInfo> connectDuoLiveMatch(@Body RequestDuoLiveMatch body);

    @GET("connect/getConnectsUsers") Observable<DuoLiveMatchUsers> getDuoLiveMatchUsers();

    @GET("connect/getRule") Observable<ResponseBody> getDuoLiveMatchRule();

    // Online match: the same connect routes as duo live, with the online-match beans.
    @POST("connect/changeState") Observable<ResponseBody> changeState(@Body RequestChangeState body);
    /**
     * The reply is converted to OnLineMatchDataWrap, although the route matches
     * getDuoLiveMatchState. The result type comes from the method, not the route.
     */
    @GET("connect/getState") Observable<OnLineMatchDataWrap> getOnLineMatchState(@Query("hostId")int hostId);
    @POST("connect/matchNextConnect") Observable<ResponseBody> matchNextConnect(@Body RequestNextMatch body);
    @POST("connect/matchConnect") Observable<ResponseMatchConnect> matchConnect(@Body RequestMatch body);
    @GET("connect/getConnectsUsers") Observable<ConnectingAvatars> getConnectsUsers();
    @GET("connect/getRule") Observable<ResponseBody> getOnLineMatchRule();

    /**
     * The leading slash resolves this route from the host root, and web_api and no_sig are sent as
     * header pairs. The log is posted as a BodyPVLog.
     */
    @POST("/event/uploadPVLog") @Headers({"web_api: true","no_sig: true"}) Observable<ResponseBody> uploadPVLog(@Body BodyPVLog bodyPVLog);

    /**
     * Text messages return SendTextMessageBean, while bullets, gifts and PK votes return
     * SendGiftBean. Gifts and PK votes post the same BodySendGiftMessage type.
     */
    @POST("room/message/text/send") Observable<SendTextMessageBean> sendTextMessage(@Body BodySendTextMessage text);
    @POST("room/message/bullet/send") Observable<SendGiftBean> sendBulletMessage(@Body BodySendBulletMessage bullet);
    @POST("room/message/gift/send") Observable<SendGiftBean> sendGiftMessage(@Body BodySendGiftMessage gift);
    @POST("room/message/pk_vote/send") Observable<SendGiftBean> sendPkVoteGift(@Body BodySendGiftMessage body);
    /**
     * silence and unsilence post separate body types and return raw bodies.
     */
    @POST("room/silence") Observable<ResponseBody> silence(@Body BodySilence gift);
    @POST("room/unsilence") Observable<ResponseBody> unSilence(@Body BodyUnSilence body);

    @GET("email/getVerify") Observable<EmailVerifyResponse> getEmailVerify(@Query("userId")int userId);

    @GET("profile/get/gender/edit") Observable<GenderModifyStatusResponse> getGenderModifyedStatus
            (@Query("userId") int userId);

    /**
     * userId is the only query value. The reply is converted to LiveTicketInfo.
     */
    @GET("broadcast/ticket/info") Observable<LiveTicketInfo> getLiveTicketInfo(
            @Query("userId") int userId);

    /**
     * The task state and the task page detail are separate GETs keyed by uid.
     */
    @GET("task/check_state") Observable<UserTaskInfo> getTaskInfo(@Query("uid") int uid);
    @GET("task/page_detail") Observable<TaskWebSiteBean> getTaskWebsite(@Query("uid") int uid);

    /**
     * The extra info update posts an ExtraInfoBody from the audio live package. The reply is raw.
     */
    @POST("broadcast/session/extra-info/update") Observable<ResponseBody> updateExtraInfo(@Body ExtraInfoBody audioLiveBody);

    /**
     * shareBroadcast and shareFriendBroadcast post the same BodyShareBroadcast type to two
     * notification routes.
     */
    @POST("room/notification/share_broadcast") Observable<ResponseBody> shareBroadcast(
            @Body BodyShareBroadcast body);

    @POST("room/notification/share_friendbroadcast") Observable<ResponseBody> shareFriendBroadcast(
            @Body BodyShareBroadcast body);

    /**
     * The purchase and the balance check both return CheckShoppingCoinsResponse, so one reply type
     * covers both calls.
     */
    @POST("op2/fruit_live/shoppingByCoins")
    @Headers({"version_2.0: true","use_token: true"})
    Observable<CheckShoppingCoinsResponse> shoppingByCoins(@Body Map body);

    @POST("op2/fruit_live/isShoppingEnough")
    @Headers({"version_2.0: true","use_token: true"})
    Observable<CheckShoppingCoinsResponse> checkShoppingEnough(@Body Map body);

    /**
     * Both spinx checks return CommonFruitResponse<CheckSpinxAnous>. The second adds sessionId,
     * which is omitted when null.
     */
    @Headers({"version_2.0: true","use_token: true"})
    @GET("op2/spinx/checkFingerDisplay")
    Observable<CommonFruitResponse<CheckSpinxAnous>> checkFingerDisplay(@Query("uid") int uid);

    @Headers({"version_2.0: true","use_token: true"})
    @GET("op2/spinx/checkBigSpeakerDisplay")
    Observable<CommonFruitResponse<CheckSpinxAnous>> checkSpinxAnous(@Query("uid") int uid, @Query("sessionId") String sessionId);

    @Headers({"version_2.0: true","use_token: true"})
    @GET("op2/gameRedDot/show")
    Observable<CommonFruitResponse<CheckGameRotResponse>> checkGameRedDot(@Query("userId") int userId);

    @Headers({"version_2.0: true", "use_token: true"}) @POST("op2/fruit_invite/receiveRedPacket") Observable<ReceiveRedPacketResponse> receiveRedPacket(@Body Map params);

    /**
     * gameId is a long here, while getAssistProgress takes gameId as an int.
     */
    @GET("op2/fruit_invite/whetherRedPacket") @Headers({"version_2.0: true", "use_token: true"}) Observable<RedpacketBean> getRedPacketInfo(@Query("userId") int userId, @Query("gameId") long gameId);

    /**
     * The share-link code check sends only the version_2.0 header pair. The invitation URL and
     * campaign upload routes below also send use_token.
     */
    @POST("op2/share-link/verify-code") @Headers({"version_2.0: true"}) Observable<VerifyShareLinkCodeBean> verifyShareLinkCode(@Body Map param);

    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/share-link/product-invitation-url")Observable<ShareLinkResponse> getShareLink(@Body Map params);

    /**
     * The reply is a ContentWrapper<ContentJumpTo>, so the converter uses ContentJumpTo for the
     * content.
     */
    @Headers({"version_2.0: true", "use_token: true"})
    @POST("op2/link/client")Observable<ContentWrapper<ContentJumpTo>> adjustUploadCampaign(@Body Map params);

    @Headers({"version_2.0: true", "use_token: true"}) @GET("op2/fruit_invite/getAssistProgress")  Observable<MyAssistProgressResponse> getAssistProgress(@Query("userId") int userId,@Query("gameId") int gameId);

    /**
     * The assist call posts an untyped map. The reply is converted to AssistConfirmResponse.
     */
    @Headers({"version_2.0: true", "use_token: true"}) @POST("op2/fruit_invite/assistUser") Observable<AssistConfirmResponse> assistUser(@Body Map body);

    @POST("broadcast/verify-private-room-password")
    Observable<ResponseBody> verifyPrivatePwd(@Body Map body);

    /**
     * Reading private room access and buying it both return PrivateRoomAccessBean, so a purchase
     * reply can be read like a status fetch.
     */
    @POST("trade/get-private-mode-status")
    Observable<PrivateRoomAccessBean> getMyPrivateRoomAccess(@Body Map privateRoomStatus);

    /**
     * The room type check posts an untyped map. The reply is converted to PostCommomResponseBean.
     */
    @POST("broadcast/check-live-room-type")
    Observable<PostCommomResponseBean> checkPrivateRoom(@Body Map postBody);

    @POST("trade/purchase-private-room-package")
    Observable<PrivateRoomAccessBean> buyPrivateRoomAccess(@Body Map postBody);
}
