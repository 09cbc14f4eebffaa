/*
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on loopback
 * (the JDK's HttpServer). It keeps users, follows, auth states, sign-ins, visits, banners, the
 * newest version and posts in memory, seeded from data.json beside it, and computes every answer
 * from the request and that state. The caller is the user whose token comes in the "token" header.
 * Every answer is {"code", "message", "data"}; the codes are the app's HttpCode values.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneId
import javax.imageio.ImageIO

class StubServer(port: Int = 0) {

    class User(
        val userId: Long, val token: String, val nickname: String, val gender: Int, val age: Int,
        val city: String, val education: String, val occupation: String, val income: String,
        val emotionalState: Int, val member: Int, val avatarTag: Int, val online: Int,
        val albums: List<String>, val introduction: String, val weChatType: Int, val good: Boolean,
        var realAvatarAuthState: Int, var realNameAuthState: Int, var mobileAuthState: Int,
        var wechatState: Int, val wechat: String, var gold: Int, var recharged: Boolean,
        var blindStatus: Int, val follows: MutableSet<Long>
    )

    /** A user's last sign-in day (epoch day) and the run of days up to it. */
    class SignIn(var day: Long = -1L, var days: Int = 0)

    class Version(val versionCode: Int, val versionName: String, val notes: String, val downloadUrl: String)

    class Post(val userId: Long, val content: String, val type: String, val medias: List<JsonObject>)

    private class Seed(val users: List<User>, val visits: List<List<Long>>, val banners: List<String>, val version: Version)

    private val gson = Gson()
    private val seed = gson.fromJson(
        StubServer::class.java.getResourceAsStream("/server/data.json")!!.reader(Charsets.UTF_8), Seed::class.java
    )
    val users: List<User> = seed.users
    /** Who visited whom, oldest first. */
    val visits: MutableList<Pair<Long, Long>> = seed.visits.map { it[0] to it[1] }.toMutableList()
    var version: Version = seed.version
    val posts = mutableListOf<Post>()
    val files = linkedMapOf<String, ByteArray>()
    val signIns = HashMap<Long, SignIn>()
    /** Every request, as its path and body. */
    val requests = mutableListOf<String>()
    /** Who accosted whom. */
    val accosts = mutableSetOf<Pair<Long, Long>>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
    }

    fun stop() = server.stop(0)

    fun user(userId: Long) = users.first { it.userId == userId }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes()
        val caller = users.firstOrNull { it.token == exchange.requestHeaders.getFirst("token") }
        val base = "http://${exchange.requestHeaders.getFirst("Host")}/"
        if (!path.startsWith("img/")) requests.add("$path ${String(body, Charsets.UTF_8)}")
        try {
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", placeholder(path))
                return
            }
            if (path.startsWith("files/")) {
                val file = files[path.removePrefix("files/")]
                if (file == null) send(exchange, 404, "text/plain", ByteArray(0)) else send(exchange, 200, "application/octet-stream", file)
                return
            }
            if (caller == null) {
                answer(exchange, 401, "not signed in", null)
                return
            }
            val json = if (body.isNotEmpty() && exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json"))
                JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject else JsonObject()
            val api = Api(caller, json, query, base)
            when (path) {
                "user/recommend" -> answer(exchange, 200, "ok", api.list(good = false))
                "user/good" -> answer(exchange, 200, "ok", api.list(good = true))
                "user/followList" -> answer(exchange, 200, "ok", api.followList())
                "user/follow" -> answer(exchange, 200, "ok", api.follow())
                "user/accost" -> api.accost().let { answer(exchange, it.first, it.second, null) }
                "user/authState" -> answer(exchange, 200, "ok", api.authState())
                "user/wechatStatus" -> answer(exchange, 200, "ok", mapOf("state" to caller.wechatState))
                "user/basic" -> answer(exchange, 200, "ok", api.basic())
                "user/blindStatus" -> answer(exchange, 200, "ok", caller.blindStatus)
                "user/profileProgress" -> answer(exchange, 200, "ok", api.profileProgress())
                "user/signIn/info" -> answer(exchange, 200, "ok", api.signInInfo())
                "user/signIn" -> api.signIn().let { answer(exchange, it.first, it.second, api.signInInfo()) }
                "user/signIn/rewards" -> answer(exchange, 200, "ok", api.rewards())
                "user/visitors" -> answer(exchange, 200, "ok", api.visitors())
                "app/banner" -> answer(exchange, 200, "ok", seed.banners.map { mapOf("bannerImg" to api.image(it)) })
                "app/version" -> answer(exchange, 200, "ok", version.let {
                    mapOf("versionCode" to it.versionCode, "versionName" to it.versionName, "notes" to it.notes,
                        "downloadUrl" to base + it.downloadUrl)
                })
                "dynamic/upload" -> {
                    val name = "${files.size + 1}_${query["name"] ?: "file"}"
                    files[name] = body
                    answer(exchange, 200, "ok", "${base}files/$name")
                }
                "dynamic/publish" -> {
                    posts.add(Post(caller.userId, json.get("content").asString, json.get("type").asString,
                        json.getAsJsonArray("medias").map { it.asJsonObject }))
                    answer(exchange, 200, "ok", posts.size)
                }
                else -> answer(exchange, 404, "no such path: $path", null)
            }
        } catch (e: Exception) {
            answer(exchange, 500, e.toString(), null)
        }
    }

    /** The answers for one caller's request. */
    private inner class Api(val caller: User, val json: JsonObject, val query: Map<String, String>, val base: String) {
        private fun int(name: String, default: Int = 0) = json.get(name)?.asInt ?: query[name]?.toInt() ?: default
        private fun string(name: String) = json.get(name)?.asString.orEmpty()

        private fun relation(user: User): Int {
            val mine = user.userId in caller.follows
            val theirs = caller.userId in user.follows
            return if (mine && theirs) 3 else if (mine) 1 else if (theirs) 2 else 0
        }

        fun image(name: String) = "${base}img/$name.png"

        private fun userRsp(user: User) = mapOf(
            "userId" to user.userId, "avatar" to image("avatar${user.userId}"), "nickname" to user.nickname,
            "city" to user.city, "age" to user.age, "education" to user.education,
            "occupation" to user.occupation, "income" to user.income,
            "realAvatarAuthState" to user.realAvatarAuthState, "relation" to relation(user),
            "goodIcon" to if (user.good) image("good") else "", "member" to user.member,
            "avatarTag" to user.avatarTag, "online" to user.online, "albums" to user.albums.map(::image),
            "introduction" to user.introduction, "weChatType" to user.weChatType,
            "hitOnMe" to ((caller.userId to user.userId) in accosts)
        )

        /** Every filter the posts carry: 0, -1 and "" let everything through. */
        private fun matches(user: User): Boolean {
            return user.userId != caller.userId &&
                (int("gender") == 0 || user.gender == int("gender")) &&
                (int("realAvatarAuthState") == 0 || user.realAvatarAuthState == int("realAvatarAuthState")) &&
                user.age in int("ageBegin", 0)..int("ageEnd", 200) &&
                (string("city").isEmpty() || user.city == string("city")) &&
                (int("emotionalState", -1) == -1 || user.emotionalState == int("emotionalState")) &&
                (string("education").isEmpty() || user.education == string("education")) &&
                (json.get("isGood")?.asBoolean != true || user.good)
        }

        private fun page(list: List<User>): List<Map<String, Any>> {
            val size = int("size", 20)
            return list.drop((int("page", 1) - 1) * size).take(size).map(::userRsp)
        }

        fun list(good: Boolean) = page(users.filter { matches(it) && (!good || it.good) })

        /** type 1: whom the caller follows; type 2: who follows the caller. */
        fun followList() = page(users.filter {
            matches(it) && if (int("type") == 1) it.userId in caller.follows else caller.userId in it.follows
        })

        fun follow(): Int {
            caller.follows.add(json.get("userId").asLong)
            return caller.follows.size
        }

        /** An accost costs 10 gold; the caller's auth states are checked first. */
        fun accost(): Pair<Int, String> = when {
            caller.realAvatarAuthState != 1 -> 4003 to "real avatar not authenticated"
            caller.realNameAuthState != 1 -> 4004 to "real name not authenticated"
            caller.gold < 10 -> (if (caller.recharged) 4001 else 4002) to "not enough gold"
            else -> {
                caller.gold -= 10
                accosts.add(caller.userId to json.get("targetUserId").asLong)
                200 to "ok"
            }
        }

        fun authState() = mapOf(
            "mobileAuthState" to caller.mobileAuthState, "realAvatarAuthState" to caller.realAvatarAuthState,
            "realNameAuthState" to caller.realNameAuthState, "wechat" to caller.wechat
        )

        fun basic() = userRsp(caller) + mapOf(
            "gender" to caller.gender, "realNameAuthState" to caller.realNameAuthState,
            "mobileAuthState" to caller.mobileAuthState, "follow" to caller.follows.size,
            "fans" to users.count { caller.userId in it.follows },
            "friends" to users.count { caller.userId in it.follows && it.userId in caller.follows },
            "visitRecordCnt" to visits.count { it.second == caller.userId }, "city" to caller.city,
            "hasRealAvatar" to (caller.realAvatarAuthState == 1), "vipCreated" to if (caller.member > 0) "2027-12-31" else ""
        )

        /** The share of the profile that is filled in, in percent. */
        fun profileProgress(): Int {
            val parts = listOf(caller.introduction, caller.education, caller.occupation, caller.income,
                caller.albums.joinToString())
            return parts.count { it.isNotEmpty() } * 100 / parts.size
        }

        private val today get() = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
        private val signIn get() = signIns.getOrPut(caller.userId) { SignIn() }
        private val days get() = if (signIn.day >= today - 1) signIn.days else 0

        fun signInInfo() = mapOf(
            "days" to days,
            "hasSignIn" to (signIn.day == today),
            "signTime" to LocalDate.ofEpochDay(signIn.day.coerceAtLeast(0)).atStartOfDay(ZoneId.systemDefault())
                .toInstant().toEpochMilli()
        )

        fun signIn(): Pair<Int, String> {
            if (signIn.day == today) return 400 to "already signed in today"
            signIn.days = days + 1
            signIn.day = today
            return 200 to "ok"
        }

        /** A week of rewards: day n gives 10 * n gold; the days signed in so far are received. */
        fun rewards() = mapOf("infos" to (1..7).map { mapOf("day" to it, "gold" to 10 * it, "received" to (it <= days)) })

        /** type 1: who visited the caller; type 2: whom the caller visited; newest first. */
        fun visitors(): List<Map<String, Any>> {
            val type = int("type", 1)
            return page(visits.asReversed()
                .filter { if (type == 1) it.second == caller.userId else it.first == caller.userId }
                .map { user(if (type == 1) it.first else it.second) })
        }
    }

    private fun answer(exchange: HttpExchange, code: Int, message: String, data: Any?) {
        val text = gson.toJson(mapOf("code" to code, "message" to message, "data" to data))
        send(exchange, 200, "application/json; charset=utf-8", text.toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A plain square in a colour that follows the picture's name. */
    private fun placeholder(name: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val color = 0x404040 or (name.hashCode() and 0xBFBFBF)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, color)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
