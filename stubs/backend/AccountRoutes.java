// Stands in for the app's backend (see BackendServer): signing in and out, tokens, phone numbers and their
// codes, the launch event, the new user's boarding and the "my games" red dot.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountRoutes extends Area {
    /** ErrorBean code: the name was changed less than NAME_CHANGE_DAYS ago. */
    static final int CODE_EXCEEDS_NAME_UPDATE_LIMIT = 1041;
    static final int NAME_CHANGE_DAYS = 30;
    /** ErrorBean code: the code sent to the phone is not the one given. */
    static final int CODE_PHONE_INVALID_CODE = 2012;
    static final String PLATFORM_MOBILE = "Mobile Number";

    /** The code sent to each number ("+966" "501234567" is "+966501234567"), one a number. */
    private final Map<String, String> mCodes = new ConcurrentHashMap<>();
    /** The numbers that were called to be told their code. */
    private final Set<String> mCalled = ConcurrentHashMap.newKeySet();
    /** The number each user's account is bound to, and how each account signed up. */
    private final Map<Integer, String> mPhones = new ConcurrentHashMap<>();
    private final Map<Integer, String> mPlatforms = new ConcurrentHashMap<>();
    /** Password of a number, where one is set. */
    private final Map<String, String> mPhonePasswords = new ConcurrentHashMap<>();
    private final Random mRandom = new Random();
    /** What the profile holds beyond the core user: birthday, status line, avatar; when the name last changed. */
    private final Map<Integer, Long> mBirthdays = new ConcurrentHashMap<>();
    private final Map<Integer, String> mTaglines = new ConcurrentHashMap<>();
    private final Map<Integer, String> mAvatars = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mNameChanged = new ConcurrentHashMap<>();
    private final AtomicInteger mNextPhoto = new AtomicInteger(1);
    /** Each user's profile photos (PhotoBean: id, big_pic, small_pic), in the order added. */
    private final Map<Integer, List<Map<String, Object>>> mPhotos = new ConcurrentHashMap<>();
    /** Each social account ("facebook:123") and the user it signs in; the reports of account issues. */
    private final Map<String, Integer> mSocialAccounts = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> mIssueReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The interest labels a user may choose, and each user's chosen ones. */
    private static final String[] INTERESTS = {"Music", "Games", "Chat", "Travel", "Sports", "Food"};
    private static final int INTEREST_GAMES = 2;
    private final Map<Integer, Set<Integer>> mInterests = new ConcurrentHashMap<>();
    /** Accounts whose deletion was applied for (and not cancelled). */
    private final Set<Integer> mDeleting = ConcurrentHashMap.newKeySet();
    /** A new account's boarding runs its first BOARDING_DAYS days; code 200 of it is one the app shows. */
    static final int BOARDING_DAYS = 7;
    static final int BOARDING_SHOWN = 200;
    /** The EXP (ProfileRoutes' coins spent) and level that each user's boarding last showed. */
    private final Map<Integer, int[]> mBoardingShown = new ConcurrentHashMap<>();
    /** The games (played in lives) that each user's "my games" entry was marked for. */
    private final Map<Integer, Set<Integer>> mGamesMarked = new ConcurrentHashMap<>();

    AccountRoutes(BackendServer s) {
        super(s);
        s.route("POST", "login/app/sms_code", false, this::sendCode);
        s.route("POST", "login/app/voice_code", false, c -> {
            sendCode(c);
            mCalled.add(phone(c));
            return map();
        });
        s.route("POST", "login/app/phone_login", false, c -> {
            String phone = phone(c);
            checkCode(phone, c.bodyString("code"));
            List<User> users = usersOf(phone);
            boolean isNew = users.isEmpty();
            if (isNew) {
                User user = new User(s.mNextUserId.getAndIncrement(), null, false);
                user.name = "User" + user.id;
                user.userAgent = c.bodyString("user_agent");
                s.mUsers.put(user.id, user);
                mPhones.put(user.id, phone);
                mPlatforms.put(user.id, PLATFORM_MOBILE);
                users.add(user);
            }
            return accounts(users, isNew);
        });
        s.route("POST", "login/app/login_with_code", false, c -> {
            String phone = c.bodyString("phone");
            checkCode(phone, c.bodyString("code"));
            List<User> users = usersOf(phone);
            if (users.isEmpty()) {
                throw new ApiError(400, CODE_UNKNOWN_USER, "no account has this number");
            }
            return s.loginResult(users.get(0), s.newToken(users.get(0)));
        });
        s.route("POST", "login/app/phone_login_password", false, c -> {
            String phone = phone(c);
            String password = mPhonePasswords.get(phone);
            if (password == null || !password.equals(c.bodyString("password"))) {
                throw new ApiError(400, CODE_PHONE_INVALID_CODE, "The number or password is incorrect");
            }
            return accounts(usersOf(phone), false);
        });
        s.route("POST", "login/app/set_phone_password", false, c -> {
            Integer uid = s.mTokens.get(String.valueOf(c.query.get("token")));
            String phone = phone(c);
            if (uid == null || !phone.equals(mPhones.get(uid))) {
                throw new ApiError(401, CODE_BAD_TOKEN, "invalid token");
            }
            mPhonePasswords.put(phone, c.bodyString("password"));
            return map();
        });
        s.route("POST", "login/app/guest_login", false, this::guestLogin);
        s.route("POST", "login/app/guest_login_v2", false, this::guestLogin);
        s.route("POST", "login/app/is_guest_available", false, c -> map("available", true));
        s.route("POST", "login/app/get_token", false, this::requestToken);
        s.route("POST", "login/app/login_check", false, this::loginCheck);
        s.route("POST", "login/app/update_useragent", true, c -> {
            c.user.userAgent = c.bodyString("user_agent");
            return map();
        });
        s.route("GET", "login/app/logout", true, c -> {
            synchronized (c.user) {
                for (String token : c.user.tokens) {
                    s.mTokens.remove(token);
                }
                c.user.tokens.clear();
            }
            return map();
        });
        s.route("POST", "login/app/check_is_register", false,
                c -> map("code", mSocialAccounts.containsKey(socialKey(c)) ? 0 : 1, "message", ""));
        s.route("POST", "login/app/login", false, this::socialLogin);
        // What a guest's sign-in fetches as it becomes an account: the start-up adverts (none here) and its free background.
        s.route("GET", "list/pic_coopen", true, c -> map("resp", List.of(), "version", c.queryInt("version", 0), "onOff", false));
        s.route("POST", "broadcast/free-background", true, c -> {
            ownUser(c, c.bodyInt("userId"));
            return map();
        });
        s.route("POST", "phone/add", true, this::bindPhone);
        s.route("POST", "phone/update", true, this::bindPhone);
        s.route("GET", "phone/learn_more", true, c -> new Page("<h3>Your phone number</h3><p>" + c.user.name
                + ", your number signs you in and recovers your account. We never show it to other users.</p>"));
        s.route("POST", "phone/report", false, c -> {
            mIssueReports.add(map("uid", c.bodyInt("uid"), "phone", c.bodyString("phone"), "issue", c.bodyString("issue"),
                    "email", c.bodyString("email"), "more", c.bodyString("more")));
            return map();
        });
        s.route("GET", "interest/get-user", true, c -> {
            Set<Integer> chosen = mInterests.getOrDefault(ownUser(c, c.queryInt("userId", 0)).id, Set.of());
            List<Object> labels = new ArrayList<>();
            for (int i = 0; i < INTERESTS.length; i++) {
                labels.add(map("id", i + 1, "name", INTERESTS[i], "colour", "#FF8A65", "image", "", "checked", chosen.contains(i + 1) ? 1 : 0));
            }
            return map("version", 1, "interestUserData", map("dataList", labels));
        });
        // The user's character, from the chosen labels: category 1 (games) opens the home's game tab.
        s.route("GET", "interest/get-character", true, c -> map("characterValue", map("category",
                mInterests.getOrDefault(ownUser(c, c.queryInt("userId", 0)).id, Set.of()).contains(INTEREST_GAMES) ? 1 : 0)));
        s.route("POST", "interest/save-user", true, c -> {
            Set<Integer> chosen = new java.util.LinkedHashSet<>();
            if (c.body.has("ids")) {
                c.body.getAsJsonArray("ids").forEach(id -> chosen.add(id.getAsInt()));
            }
            mInterests.put(c.user.id, chosen);
            return map();
        });
        // The kinds of lives a new account picks after its profile (PreferenceGroupInfo's game and host types).
        s.route("GET", "preference/get-preference-group", true, c -> map("preferenceGroupList", List.of(
                map("id", 1, "desc", "Game lives", "imgUrl", s.baseUrl() + "/static/preference1.png", "selected", false, "typeId", 1),
                map("id", 2, "desc", "Host lives", "imgUrl", s.baseUrl() + "/static/preference2.png", "selected", false, "typeId", 2))));
        // The photo's bytes are the body; they are kept and served at the URL returned.
        s.route("POST", "/photo/upload", true, c -> {
            if (c.raw == null || c.raw.length == 0) {
                throw new ApiError(400, 400, "no photo");
            }
            String path = "/static/photo" + c.user.id + "-" + mNextPhoto.getAndIncrement() + ".png";
            s.mFiles.put(path, c.raw);
            return map("photo", s.baseUrl() + path);
        });
        s.route("POST", "account-photo/get-all", true,
                c -> map("photo_list", new ArrayList<>(mPhotos.getOrDefault(s.existingUser(c.bodyInt("uid")).id, List.of()))));
        s.route("POST", "account-photo/add", true, c -> {
            Map<String, Object> photo = map("id", mNextPhoto.getAndIncrement(), "big_pic", c.bodyString("big_pic"),
                    "small_pic", c.bodyString("small_pic"));
            mPhotos.computeIfAbsent(ownUser(c, c.bodyInt("uid")).id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(photo);
            return photo;
        });
        s.route("POST", "account-photo/update", true, c -> {
            Map<String, Object> photo = photo(c);
            photo.put("big_pic", c.bodyString("big_pic"));
            photo.put("small_pic", c.bodyString("small_pic"));
            return photo;
        });
        s.route("POST", "account-photo/delete", true, c -> {
            mPhotos.get(c.user.id).remove(photo(c));
            return map();
        });
        s.route("POST", "profile/update", true, this::updateProfile);
        s.route("GET", "profile/get/name/edit", true, c -> map("edit", !nameChangedLately(c.user)));
        s.route("GET", "profile/get/gender/edit", true, c -> map("edit", true));
        s.route("POST", "login/app/logout_apply", true, c -> {
            mDeleting.add(c.user.id);
            return map();
        });
        s.route("POST", "login/app/logout_cancel", true, c -> {
            mDeleting.remove(c.user.id);
            return map();
        });
        s.route("GET", "/event/launch-app", false, c -> map("launches", s.mLaunches.incrementAndGet()));
        s.route("GET", "new-user/get-info", true, this::boarding);
        // "My games" shows while games are played in lives; its red dot marks a game the user was not told of yet.
        s.route("GET", "op2/gameRedDot/show", true, c -> {
            User user = ownUser(c, c.queryInt("userId", 0));
            Set<Integer> games = new java.util.HashSet<>();
            s.area(FeedRoutes.class).mLiveGames.forEach((session, game) -> {
                if (s.mLives.containsKey(session)) {
                    games.add(game);
                }
            });
            Set<Integer> marked = mGamesMarked.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet());
            boolean unmarked = !marked.containsAll(games);
            marked.addAll(games);
            return map("code", 0, "msg", "", "content", map("exist", !games.isEmpty(), "activityRedDot", unmarked, "nudgeRedDot", false));
        });
    }

    /**
     * The new user's boarding (NewUserBoardingResponseBean): in the account's first days, the EXP earned since it last
     * showed and the way to the next level; once shown, it shows again when more EXP is earned.
     */
    private Object boarding(Call c) throws ApiError {
        User user = ownUser(c, c.queryInt("uid", 0));
        int day = (int) ((System.currentTimeMillis() - user.registerTime) / 86_400_000L) + 1;
        int exp = s.area(ProfileRoutes.class).mSpent.getOrDefault(user.id, 0);
        int level = user.level;
        int[] last = mBoardingShown.getOrDefault(user.id, new int[] {0, 1});
        if (day > BOARDING_DAYS || exp <= last[0]) {
            return map("code", 0, "msg", "", "day", day, "level", level);
        }
        mBoardingShown.put(user.id, new int[] {exp, level});
        int levelExp = (level - 1) * ProfileRoutes.LEVEL_COINS;
        Map<String, Object> json = map("code", BOARDING_SHOWN, "msg", "", "day", day, "level", level, "level_up", level > last[1]);
        json.put("exp", exp);
        json.put("reward_exp", exp - last[0]);
        json.put("exp_to_next", Math.max(0, levelExp + ProfileRoutes.LEVEL_COINS - exp));
        json.put("rate", Math.min(1.0, Math.max(0, exp - levelExp) / (double) ProfileRoutes.LEVEL_COINS));
        return json;
    }

    private Object guestLogin(Call c) {
        String agent = c.bodyString("user_agent");
        Integer known = agent == null ? null : s.mGuestsByAgent.get(agent);
        boolean isNew = known == null;
        User user;
        if (isNew) {
            user = new User(s.mNextUserId.getAndIncrement(), null, true);
            user.name = "Guest" + user.id;
            user.userAgent = agent;
            s.mUsers.put(user.id, user);
            if (agent != null) {
                s.mGuestsByAgent.put(agent, user.id);
            }
            s.addInboxMessage(user.id, "Welcome, " + user.name + "! Tap a live on the home tab to join it.");
        } else {
            user = s.mUsers.get(known);
        }
        Map<String, Object> result = s.loginResult(user, s.newToken(user));
        result.put("is_new_user", isNew);
        result.put("is_guest", true);
        result.put("platform", "guest");
        return result;
    }

    private Object requestToken(Call c) throws ApiError {
        User user = s.mUsers.get(c.bodyInt("user_id"));
        if (user == null) {
            throw new ApiError(401, CODE_UNKNOWN_USER, "unknown user");
        }
        if (!user.password.equals(c.bodyString("password"))) {
            throw new ApiError(401, CODE_BAD_TOKEN, "wrong password");
        }
        return map("token", s.newToken(user));
    }

    private Object loginCheck(Call c) throws ApiError {
        User user = s.mUsers.get(c.bodyInt("uid"));
        String token = c.bodyString("token");
        if (user == null || token == null || !Integer.valueOf(user.id).equals(s.mTokens.get(token))) {
            throw new ApiError(401, CODE_BAD_TOKEN, "session expired, please log in again");
        }
        return map("uid", user.id, "password", user.password, "token", token);
    }

    /** The number the user's account is bound to, or null; for the tests. */
    public String phoneOf(int uid) {
        return mPhones.get(uid);
    }

    /** How many account issues were reported; for the tests. */
    public int issueReports() {
        return mIssueReports.size();
    }

    private static String socialKey(Call c) {
        return c.bodyString("tp_platform") + ":" + c.bodyString("tp_user_id");
    }

    /** Signs in the social account, making its user on the first sign-in (from the name the sign-in host gave). */
    private Object socialLogin(Call c) throws ApiError {
        String key = socialKey(c);
        if (c.bodyString("tp_user_id") == null || c.bodyString("tp_token") == null) {
            throw new ApiError(401, CODE_BAD_TOKEN, "not signed in with " + c.bodyString("tp_platform"));
        }
        Integer known = mSocialAccounts.get(key);
        User user = known == null ? null : s.mUsers.get(known);
        boolean isNew = user == null;
        if (isNew) {
            user = new User(s.mNextUserId.getAndIncrement(), c.bodyString("tp_user_name"), false);
            user.userAgent = c.bodyString("user_agent");
            user.gender = c.bodyInt("tp_gender");
            s.mUsers.put(user.id, user);
            mSocialAccounts.put(key, user.id);
            mPlatforms.put(user.id, platformName(c.bodyString("tp_platform")));
        }
        Map<String, Object> result = s.loginResult(user, s.newToken(user));
        result.put("is_new_user", isNew);
        result.put("is_guest", false);
        result.put("platform", c.bodyString("tp_platform"));
        return result;
    }

    /** The platform as the account list names it ("Facebook"), from the app's id of it. */
    private static String platformName(String tpId) {
        return tpId == null || tpId.isEmpty() ? PLATFORM_MOBILE : Character.toUpperCase(tpId.charAt(0)) + tpId.substring(1).toLowerCase();
    }

    /** Binds the signed-in user's account to a number (added or changed) once its code checks out. */
    private Object bindPhone(Call c) throws ApiError {
        User user = ownUser(c, c.bodyInt("uid"));
        String phone = c.bodyString("phone");
        checkCode(phone, c.bodyString("code"));
        mPhones.put(user.id, phone);
        return map();
    }

    /** Whether the user holds a session (a token) on this server; for the tests. */
    public boolean signedIn(int uid) {
        User user = s.mUsers.get(uid);
        synchronized (user) {
            return !user.tokens.isEmpty();
        }
    }

    /** The interest labels the user chose; for the tests. */
    public Set<Integer> interestsOf(int uid) {
        return mInterests.getOrDefault(uid, Set.of());
    }

    /** Whether the account's deletion was applied for and not cancelled; for the tests. */
    public boolean deleting(int uid) {
        return mDeleting.contains(uid);
    }

    @Override
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        general.put("mobileCodeCallFunctionOn", true);
        general.put("loginReport", List.of(map("reason", "I lost my phone", "resonId", 1, "order", 1),
                map("reason", "I no longer get the code", "resonId", 2, "order", 2)));
    }

    @Override
    void userFields(User user, User viewer, Map<String, Object> json) {
        if (mAvatars.containsKey(user.id)) {
            json.put("profile_url", mAvatars.get(user.id));
        }
        json.put("tagline", mTaglines.getOrDefault(user.id, ""));
    }

    @Override
    void ownerFields(User user, Map<String, Object> profile) {
        profile.put("birthday", mBirthdays.getOrDefault(user.id, 0L));
        profile.put("phone", mPhones.get(user.id));
    }

    private boolean nameChangedLately(User user) {
        Long last = mNameChanged.get(user.id);
        return last != null && System.currentTimeMillis() - last < NAME_CHANGE_DAYS * 24L * 3600 * 1000;
    }

    /** Saves the owner's name, gender, birthday, status line and avatar; a second name change too soon is refused. */
    private Object updateProfile(Call c) throws ApiError {
        User user = ownUser(c, c.bodyInt("id"));
        String name = c.bodyString("name");
        if (name != null && !name.trim().isEmpty() && !name.equals(user.name)) {
            if (nameChangedLately(user)) {
                throw new ApiError(400, CODE_EXCEEDS_NAME_UPDATE_LIMIT, "You can change your name once every " + NAME_CHANGE_DAYS + " days");
            }
            mNameChanged.put(user.id, System.currentTimeMillis());
            user.name = name.trim();
        }
        synchronized (user) {
            user.gender = c.bodyInt("gender");
        }
        if (c.body.has("birthday") && c.body.get("birthday").getAsLong() != 0) {
            mBirthdays.put(user.id, c.body.get("birthday").getAsLong());
        }
        if (c.bodyString("tagline") != null) {
            mTaglines.put(user.id, c.bodyString("tagline"));
        }
        if (c.bodyString("avatar") != null && !c.bodyString("avatar").isEmpty()) {
            mAvatars.put(user.id, c.bodyString("avatar"));
        }
        return s.ownerProfile(user);
    }

    /** The big pictures of the user's profile photos; for the tests. */
    public List<Object> photos(int uid) {
        List<Object> urls = new ArrayList<>();
        mPhotos.getOrDefault(uid, List.of()).forEach(photo -> urls.add(photo.get("big_pic")));
        return urls;
    }

    /** The signed-in user's photo of the call's pic_id, or refused. */
    private Map<String, Object> photo(Call c) throws ApiError {
        for (Map<String, Object> photo : mPhotos.getOrDefault(ownUser(c, c.bodyInt("uid")).id, List.of())) {
            if (photo.get("id").equals(c.bodyInt("pic_id"))) {
                return photo;
            }
        }
        throw new ApiError(400, 400, "no such photo");
    }

    /** The code last sent to the number (area code and number as the app sends them), or null; for the tests. */
    public String code(String areaCode, String phone) {
        return mCodes.get(areaCode + phone);
    }

    /** Whether the number was called to be told its code; for the tests. */
    public boolean called(String areaCode, String phone) {
        return mCalled.contains(areaCode + phone);
    }

    /** Binds the user's account to the number, as adding a phone does; for the tests. */
    public void bindPhone(int uid, String areaCode, String phone) {
        mPhones.put(uid, areaCode + phone);
    }

    private static String phone(Call c) {
        return c.bodyString("area_code") + c.bodyString("phone");
    }

    /** Sends the number its code, the same one each time, as the SMS or the call would. */
    private Object sendCode(Call c) throws ApiError {
        String phone = phone(c);
        if (c.bodyString("phone") == null || c.bodyString("phone").isEmpty()) {
            throw new ApiError(400, 400, "no phone number");
        }
        String code = mCodes.computeIfAbsent(phone, p -> String.format("%06d", mRandom.nextInt(1_000_000)));
        System.err.println("backend: code for " + phone + " is " + code);
        return map();
    }

    private void checkCode(String phone, String code) throws ApiError {
        if (phone == null || code == null || !code.equals(mCodes.get(phone))) {
            throw new ApiError(400, CODE_PHONE_INVALID_CODE, "The verification code is incorrect");
        }
    }

    /** The accounts bound to the number, oldest first. */
    private List<User> usersOf(String phone) {
        List<User> users = new ArrayList<>();
        mPhones.forEach((uid, p) -> {
            User user = s.mUsers.get(uid);
            if (p.equals(phone) && user != null) {
                users.add(user);
            }
        });
        users.sort((a, b) -> Integer.compare(a.id, b.id));
        return users;
    }

    /** The MultiAccountsResult JSON: each account with a new token. */
    private Object accounts(List<User> users, boolean isNew) {
        List<Object> list = new ArrayList<>();
        for (User user : users) {
            Map<String, Object> account = s.loginResult(user, s.newToken(user));
            account.put("name", user.name);
            account.put("avatar", s.baseUrl() + "/static/avatar" + user.id + ".png");
            account.put("platform", mPlatforms.getOrDefault(user.id, PLATFORM_MOBILE));
            account.put("new_user", isNew);
            account.put("is_guest", user.guest);
            list.add(account);
        }
        return map("un_secure_accounts", list);
    }
}
