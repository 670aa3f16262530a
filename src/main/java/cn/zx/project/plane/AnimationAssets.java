package cn.zx.project.plane;

public interface AnimationAssets {

	/**
	 * Names sort case-insensitively as strings, so diren10 comes before diren2. Any lookup by
	 * index depends on this order.
	 */
	String[] animationFiles = {
			"bangzhu.abin",
			"baodan.abin",
			"baoxiantexiao.abin",
			"baozha.abin", // 爆炸
			"beijing2.abin", // 背景2
			"boss0.abin",
			"boss1.abin",
			"boss2.abin",
			"boss3.abin",
			"bossbaozha.abin", // boss爆炸
			"bossbaozha2.abin", // boss爆炸2
			"caomei.abin", // 草莓
			"chongcitexiao.abin", // 冲刺特效
			"chongcitexiao2.abin", // 冲刺特效2
			"dahuangya.abin", // 大黄鸭
			"dahuangyayingzi.abin", // 大黄鸭阴影
			"dahuangyazidan.abin", // 大黄鸭子弹
			"dajitexiao.abin",
			"dangao.abin", // 蛋糕
			"daojubaozhatexiao.abin", // 道具爆炸特效
			"daojutexiao.abin", // 道具特效
			"daxueping.abin",
			"diren0.abin", // 敌人0
			"diren1.abin", // 敌人1
			"diren10.abin", // 敌人10
			"diren2.abin", // 敌人2
			"diren3.abin", // 敌人3
			"diren4.abin", // 敌人4
			"diren5.abin", // 敌人５
			"diren6.abin", // 敌人6
			"diren7.abin", // 敌人7
			"diren8.abin", // 敌人8
			"diren9.abin", // 敌人9
			"direnkaihuo.abin", // 敌人开火
			"direnzidan1.abin", // 敌人子弹１
			"direnzidan2.abin", // 敌人子弹2
			"dujiaoshou.abin", // 独角兽
			"dujiaoshouyingzi.abin", // 独角兽阴影
			"dujiaoshouzidan.abin", // 独角兽子弹
			"feidan.abin", // 飞弹
			"feixingqi.abin", // 飞行器
			"fenghuang.abin", // 凤凰
			"fenghuangyingzi.abin", // 凤凰阴影
			"fenghuangzidan.abin", // 凤凰子弹
			"fenghuangzidanbaozha.abin", // 凤凰子弹爆炸
			"HP.abin", // HP
			"hudie.abin", // HUDIE
			"hudieyingzi.abin", // HUDIE阴影
			"hudiezidan.abin", // HUDIE子弹
			"hudun.abin", // 护盾
			"huoliqianghua.abin",
			"huolong.abin", // 火龙
			"huolonghuoyan.abin", // 火龙火焰
			"huolongzhendangbo.abin", // 火龙震荡波
			"jiguan2.abin", // 机关2
			"jiguang2.abin", // 激光2
			"jinggao.abin", // 警告
			"jitui.abin", // 鸡腿
			"kaijizi.abin",
			"longdantishi.abin",
			"manhua.abin",
			"mifeng.abin", // 蜜蜂
			"mifengyingzi.abin", // 蜜蜂阴影
			"mifengzidan.abin", // 蜜蜂子弹
			"nainao.abin",
			"nenglidaoju.abin", // 能力道具
			"nenglikaiqi.abin", // 能力开启
			"piaochong.abin",
			"piaochongyingzi.abin",
			"piaochongzidan.abin",
			"qianghuadaoju.abin", // 强化道具
			"shengjitexiao1.abin", // 升级特效1
			"shengjitexiao2.abin", // 升级特效2
			"shengjitexiao3.abin", // 升级特效3
			"shengli.abin", // 胜利
			"shengminghuifu.abin", // 生命恢复
			"shibai.abin", // 失败
			"tangguo.abin", // 糖果
			"tiantianquan.abin", // 甜甜圈
			"ui10.abin", // UI10
			"ui14.abin", // UI14
			"ui15.abin", // UI15
			"ui16.abin", // UI16
			"vip.abin", // VIP
			"viptishi.abin", // VIP提示
			"xiaoboss0.abin", // 小BOSS0
			"xiaoboss1.abin", // 小BOSS1
			"xiaoboss2.abin", // 小BOSS2
			"xiaoboss3.abin", // 小BOSS3
			"xiaohuangya.abin", // 小黄鸭
			"xiaohuangyayingzi.abin", // 小黄鸭阴影
			"xiaohuangyazidan.abin", // 小黄鸭子弹
			"xiaohudie.abin", // 小蝴蝶
			"xiaohudieyingzi.abin", // 小蝴蝶阴影
			"xiaohudiezidan.abin", // 小蝴蝶子弹
			"xiaoxueping.abin",
			"yindao.abin", // 引导
			"yun1.abin", // 云1
			"yun2.abin", // 云2
			"zhangaiwu.abin", // 障碍物
			"zhuangshiwu_dashikuai.abin", // 装饰石块
			"zhuangshiwu_xiaoshikuai.abin", // 装饰石块
			"zuoqijieshao.abin", // 座騎介紹
			
	};

}
