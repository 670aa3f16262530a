#!/usr/bin/python3
"""Writes every asset the game reads into src/main/assets (run by hand, not by the build).

Needs Debian packages: apt-get install -y python3-pil vorbis-tools fonts-dejavu-core
Run from anywhere:     /usr/bin/python3 tools/make_assets.py
Name lists come from the Java sources (imageNames/imageSizes, animationFiles, soundFiles,
musicFiles). All art is a plain placeholder: one shape per image, colour by kind.

Formats (readers in the first commit):
- images: EncodedBitmap.decodeStream: key length 1, key 0x00, then a PNG (also for .jpg names).
- *.abin: AnimationData (UTF resource name R; piece sets; sequences), R.r: Resource via ReadEvent.
- str_cn.bin: GameThread.loadStrings; data.bin: PlaneGameView.loadResources (ReadEvent,
  big-endian DataInput, arrays = int count + items).

data.bin levels (ItemTable row = level; 0 = tutorial, 1 + chapter*8 + cell = chapter levels).
Scripts (FrameTable rows, type = row): s0 tutorial; s1-s3 enemy waves (s1 modes 0-3, s2 4-7,
s3 8,3,0) with food rows; s4 rocks (type 3, both kinds); s5 barriers (5); s6 wall (6);
s7 lasers (7); s8 missile warnings (8); s9 supply plane (9); s10 death-shot switches 34/36 on,
waves, 35/37 off; s11-s26 small boss kinds 0-15 (types 12-27); s27-s32 big boss kinds 0-5
(types 28-33); s33 food row + level end (type 2). Every level ends with s33.
 level 0: s0 (waves, type 10 x7 = tutorial steps 0-6, food, end)
 level n=1..32 (k=n-1): s[1+k%3], s[4+k%7], boss, s33; boss = big for cells 3 and 7;
 level 2 adds s9 after s5, level 3 puts s8 before s6 (missile and supply plane in the trial)
 (kinds 0-5,0,1 in order), small otherwise (kinds 0-15,0-7 in order):
  1 s1 s4 sb0   2 s2 s5 s9 sb1 3 s3 s8 s6 sb2  4 s1 s7 BB0   5 s2 s8 sb3   6 s3 s9 sb4
  7 s1 s10 sb5  8 s2 s4 BB1   9 s3 s5 sb6  10 s1 s6 sb7  11 s2 s7 sb8  12 s3 s8 BB2
 13 s1 s9 sb9  14 s2 s10 sb10 15 s3 s4 sb11 16 s1 s5 BB3 17 s2 s6 sb12 18 s3 s7 sb13
 19 s1 s8 sb14 20 s2 s9 BB4  21 s3 s10 sb15 22 s1 s4 sb0  23 s2 s5 sb1 24 s3 s6 BB5
 25 s1 s7 sb2  26 s2 s8 sb3  27 s3 s9 sb4  28 s1 s10 BB0 29 s2 s4 sb5  30 s3 s5 sb6
 31 s1 s6 sb7  32 s2 s7 BB1   (sbK = small boss kind K, BBK = big boss kind K)
"""
import io, math, os, re, shutil, struct, subprocess, wave
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'src', 'main', 'assets')
SRC = os.path.join(ROOT, 'src/main/java/cn/zx/project/plane/')
TTF = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'


def jarr(f, name):
    s = open(SRC + f, encoding='utf-8').read()
    return re.search(r'\b' + name + r'\s*=\s*\{(.*?)\};', s, re.S).group(1)


def jstrs(f, name):
    return re.findall(r'"([^"]+)"', jarr(f, name))


def put(name, data):
    p = os.path.join(OUT, name)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'wb') as fh:
        fh.write(data)

# ---------------------------------------------------------------- big-endian writers (ReadEvent)
I = lambda v: struct.pack('>i', v)
S = lambda v: struct.pack('>h', v)
B = lambda v: struct.pack('>b', v)
U = lambda t: struct.pack('>H', len(t.encode())) + t.encode()  # writeUTF (ASCII only here)
A1 = lambda a: I(len(a)) + b''.join(I(v) for v in a)
A2 = lambda a: I(len(a)) + b''.join(A1(r) for r in a)
A3 = lambda a: I(len(a)) + b''.join(A2(r) for r in a)

# ---------------------------------------------------------------- images
COL = dict(bg=(25, 60, 95), plane=(50, 115, 230), shadow=(0, 0, 0, 80), pbullet=(255, 235, 80),
           ebullet=(255, 115, 20), laser=(255, 70, 210), bar=(210, 30, 30), enemy=(215, 40, 40),
           boss=(135, 40, 175), item=(40, 180, 70), hazard=(125, 90, 55),
           effect=(255, 215, 90, 170), button=(30, 135, 50), text=(25, 25, 70, 215),
           panel=(165, 125, 75), icon=(30, 160, 200))
SHAPE = dict(bg='full', plane='up', enemy='down', hazard='rect', panel='rect', laser='full',
             bar='full', button='round', text='round')
COLX = dict(yun=(255, 255, 255, 150), hudun=(120, 200, 255, 110), shoushang=(255, 0, 0, 130))
BGS = [(25, 60, 95), (60, 40, 95), (20, 85, 60), (95, 55, 30), (45, 45, 45)]
# kind of each image name (first match wins); others: text/button by label, else panel/icon by size
KIND = [('bg', r'(beijing\d?|map\d|op|ditu\d|manhua\d)$'), ('shadow', r'.*yingzi$'),
        ('ebullet', r'(direnzidan\d|baodan)$'), ('panel', r'(ui12_\d|ui1[4-8])$'), ('laser', r'(jiguan2zidan|jiguang2zidan|jiguang1_)'),
        ('pbullet', r'.*zidan$'), ('bar', r'(bossHP|direnHP|HP$|xuetiaoUI|shoushangxiaoguo)'),
        ('plane', r'(dahuangya|dujiaoshou|fenghuang|hudie|mifeng|piaochong|xiaohuangya|xiaohudie'
                  r'|zuoqi\d|huolong)$'),
        ('enemy', r'(diren\d+|feixingqi)$'), ('boss', r'(xiao)?boss\d$'),
        ('item', r'(caomei|dangao|jitui|nainao|tangguo|daxueping|xiaoxueping|nenglidaoju|'
                 r'qianghuadaoju|dalibao|tiantianquan\d*)$'),
        ('hazard', r'(feidan\d?|zhangaiwu.*|zhuangshiwu.*|jiguan1_\d|jiguan2)$'),
        ('effect', r'(.*texiao.*|baozha|bossbaozha2?|huolonghuoyan|huolongzhendangbo|hudun|'
                   r'huoliqianghua|nenglikaiqi|shengminghuifu|daojushanguang|jiguang2|yun\d|'
                   r'ui11|ui13|jinggao2)$')]
# words on images ("|" breaks a line); names in BUTTONS are buttons
LABELS = dict(l.split('=') for l in """bangzhuanniu=Help guanyuanniu=About tuichuianniu=Exit
kaishiyouxi=Play kaishi1=Start jixuyouxi=Resume chongkaibenguan=Restart chongxinxuanguan=Levels
tuichuyouxi=Quit youxishezhi=Settings youxizanting=II goumai=Buy jiesuo=Unlock libaoqueding=OK
tijiao=Submit ui0=Back ui1=Settings ui7=OK ui8=Yes ui9=Back ui19=Next ui10=<__> baoxianicon=Bomb
yinyuekai=Music:_On yinyueguan=Music:_Off yinxiaokai=Sound:_On yinxiaoguan=Sound:_Off ui5=Locked
zuoqijieshao=Plane|info shangcheng_feidan=Bombs shangcheng_shuangbei=x2_Score shangcheng_duihuan=Coins
shangcheng_mifeng=Bee shangcheng_hudie=Butterfly shangcheng_tianma=Unicorn shangcheng_fenghuang=Phoenix
shangcheng_dahuangya=Duck VIP6=VIP VIP7=Get VIP8=VIP uichaoshi1=Shop
bangzhu1=Help bangzhu2=Drag_anywhere_to_fly.|Your_plane_fires_by_itself. bangzhu3=Collect_food_for_coins.
bangzhu4=Power-ups_make_your_shots_stronger. bangzhu5=Tap_the_bomb_button|to_call_the_dragon.
bangzhu6=Upgrade_your_planes_in_the_hangar. bosswarning1=WARNING bosswarning2=BOSS! chaoshiwenzi=Shop
dianjijixu=Tap_to|continue huoliwenzi=Power shengmingwenzi=Life shouyiwenzi=Coins zaidanwenzi=Bombs
jinggao=Warning! kaijizi=PLANE|GAME cplogo=LOGO shengli=Victory! shibai=Defeat shengji=Upgrade!
wenhao=? binghunhai=Ice_Sea huoyanshan=Fire_Hill mayadao=Maya_Isle siwanggu=Dark_Vale
jiuxinpiaochong=Ladybug relibingfeng=Bee shanyaohudie=Butterfly dujiaotianma=Unicorn
baoyanfenghuang=Phoenix wenzi_dahuangya=Duck wenzi=! wenzi2=Lv wenzi3=Well_done! wenzi4=Revive?
wenzi5=Level_clear wenzi6=Quit_the_game? wenzi7=Drag_to_fly,_collect_food! wenzi8=Get|ready wenzi9=Loading
xuejia1=+1 xuejia3=+3 xuejia5=+5 xuemax=MAX yindaowenzi=Great! longdantishi=Use_the|bomb! nvhai=Pilot
tiantianquan300=300 tiantianquan500=500 tiantianquan1000=1000 tiantianquan2000=2000
yindao1_1=Drag_to|move yindao1_2=Dodge yindao1_3=Eat_food yindao1_4=Tap|Bomb yindao1_5=Tap
jineng=Power jineng2=Power shengming=Life shengming2=Life shouyi=Coins shouyi2=Coins zaidan=Bombs
zaidan2=Bombs libaodiban=Gift shangchengkuang=Shop juezhaotouxiang=Dragon! huolongtouxiang=Dragon
shenglitouxiang=Win shibaitouxiang=Lose ui16=Unlock defen=Pts xueliang=HP baoxian=B
huolong=Dragon feixingqi=Supply zuoqi1=Ladybug zuoqi2=Bee zuoqi3=Butterfly zuoqi4=Unicorn
zuoqi5=Phoenix zuoqi6=Duck op=Menu beijing=Sky beijing2=Sky""".split())
LABELS = {k: v.replace('_', ' ') for k, v in LABELS.items()}
LABELS.update({k + '2': v for k, v in LABELS.items() if k.startswith('shangcheng_')})
LABELS.update({'map%d' % i: 'Map %d' % i for i in range(1, 5)})
LABELS.update({'ditu%d' % i: 'Chapter %d' % i for i in range(1, 5)})
LABELS.update({'manhua%d' % i: 'Comic %d' % i for i in range(1, 5)})
LABELS.update({'duihua%d' % i: 'Dialog %d' % i for i in range(1, 14)})
LABELS.update({'VIP%d' % i: 'VIP' for i in (1, 2, 3, 4, 5, 9, 10, 11)})
BUTTONS = set("""bangzhuanniu guanyuanniu tuichuianniu kaishiyouxi kaishi1 jixuyouxi chongkaibenguan
chongxinxuanguan tuichuyouxi youxishezhi youxizanting goumai jiesuo libaoqueding tijiao ui0 ui1 ui7
ui8 ui9 ui19 ui10 baoxianicon yinyuekai yinyueguan yinxiaokai yinxiaoguan ui3 ui4 ui5 ui6 point1
point2 zuoqijieshao VIP6 VIP7 VIP8 uichaoshi1""".split()) | {'shangcheng_' + n + s for n in (
    'feidan shuangbei duihuan mifeng hudie tianma fenghuang dahuangya'.split()) for s in ('', '2')}
OFF = {'yinyueguan', 'yinxiaoguan', 'ui5', 'point2'}                     # off / locked: grey
LIGHT = {'ui6', 'point1'} | {n for n in BUTTONS if n.endswith('2')}     # selected / pressed: lighter
# digit strips: glyphs in equal cells, as the drawing code cuts them (width / len(glyphs))
DIGITS = {'shuzi': ('-012345678', (255, 255, 255)), 'shuzi2': ('0123456789', (200, 255, 200)),
          'shuzi3': ('0123456789', (255, 90, 90)), 'shuzi4': ('0123456789', (255, 230, 90)),
          'shuzi5': ('0123456789', (255, 230, 90)), 'shuzi6': ('0123456789', (255, 255, 255)),
          'shuzi7': ('0123456789,', (255, 210, 60)), 'shuzi8': ('0123456789', (255, 255, 255)),
          'wenzi2_1': ('0123456789', (255, 255, 255)), 'daojushuzi': ('+0123456789', (255, 240, 80))}
_fonts = {}


def font(n):
    return _fonts.setdefault(n, ImageFont.truetype(TTF, n))


def words(d, text, box, fill=(255, 255, 255)):
    x0, y0, x1, y1 = box
    t = text.replace('|', '\n')
    for n in range(max(6, min(96, int((y1 - y0) * 0.7))), 5, -1):
        sw = max(1, n // 12)
        b = d.multiline_textbbox((0, 0), t, font=font(n), stroke_width=sw, align='center')
        if b[2] - b[0] <= (x1 - x0) * 0.9 and b[3] - b[1] <= (y1 - y0) * 0.85:
            break
    d.multiline_text(((x0 + x1) / 2, (y0 + y1) / 2), t, font=font(n), fill=fill, anchor='mm',
                     align='center', stroke_width=sw, stroke_fill=(0, 0, 0))


def kind_of(name, w, h):
    for k, rx in KIND:
        if re.match(rx, name):
            return k
    if name in BUTTONS:
        return 'button'
    if name in LABELS:
        return 'text' if name != 'bangzhu1' else 'panel'
    return 'panel' if w * h > 20000 else 'icon'


def image(name, w, h, kind=None, label=None, state=None):
    """One plain placeholder: a solid shape filling most of the image, words if it has any."""
    kind = kind or kind_of(name, w, h)
    label = LABELS.get(name) if label is None else label
    state = state or ('off' if name in OFF else 'light' if name in LIGHT else '')
    im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    if name in DIGITS:
        glyphs, fill = DIGITS[name]
        cw = w // len(glyphs)
        for i, g in enumerate(glyphs):
            words(d, g, (i * cw, 0, i * cw + cw, h), fill)
        return im
    c = BGS[sum(map(ord, name)) % 5] if kind == 'bg' else COL[kind]
    c = next((v for k, v in COLX.items() if name.startswith(k)), c)
    if name.endswith(('HP2', 'xuetiaoUI')):
        c = (50, 50, 50)
    if name == 'HP':
        c = (40, 200, 60)
    if state == 'off':
        c = (125, 125, 125) + c[3:]
    elif state == 'light':
        c = tuple(min(255, v + 90) for v in c[:3]) + c[3:]
    elif state == 'dark':
        c = tuple(v // 2 for v in c[:3]) + c[3:]
    line = tuple(v // 2 for v in c[:3]) + (c[3:] or (255,))
    lw = max(1, min(w, h) // 24)
    shape = SHAPE.get(kind, 'ellipse')
    if min(w, h) < 8:
        shape = 'full'
    box = [w * .05, h * .05, w * .95 - 1, h * .95 - 1]
    if shape == 'full':
        d.rectangle([0, 0, w - 1, h - 1], fill=c)
    elif shape == 'rect':
        d.rectangle(box, fill=c, outline=line, width=lw)
    elif shape == 'round':
        d.rounded_rectangle(box, radius=min(w, h) // 4, fill=c, outline=line, width=lw)
    elif shape == 'ellipse':
        d.ellipse(box, fill=c, outline=line, width=lw)
    else:
        x0, y0, x1, y1 = box
        tri = [((x0 + x1) / 2, y0), (x1, y1), (x0, y1)] if shape == 'up' else \
              [(x0, y0), (x1, y0), ((x0 + x1) / 2, y1)]
        d.polygon(tri, fill=c, outline=line)
    if label and min(w, h) >= 10:
        words(d, label, {'up': (w * .25, h * .45, w * .75, h * .92), 'down': (
            w * .25, h * .08, w * .75, h * .55)}.get(shape, (w * .08, h * .08, w * .92, h * .92)))
    return im


def save_image(fname, im):
    b = io.BytesIO()
    im.save(b, 'PNG', optimize=True)
    put(fname, b'\x01\x00' + b.getvalue())   # key length 1, key 0x00: bytes unchanged

# ---------------------------------------------------------------- animations
# extra small images for game sprites: name -> (w, h, kind, label, state)
EX = dict(a_baodan=(26, 26, 'ebullet'), a_baozha=(90, 90, 'effect'), a_chongci=(150, 190, 'effect'),
          a_shadow=(70, 60, 'shadow'), a_shadow_s=(44, 40, 'shadow'), a_pshot=(16, 30, 'pbullet'),
          a_pshot_s=(12, 22, 'pbullet'), a_hit=(48, 48, 'effect'), a_burst=(120, 120, 'effect'),
          a_sparkle=(80, 80, 'effect'), a_potion_l=(56, 70, 'item', '+3'), a_enemy=(80, 70, 'enemy'),
          a_ebullet_s=(18, 18, 'ebullet'), a_ebullet=(24, 24, 'ebullet'), a_missile=(40, 100, 'hazard'),
          a_flame=(60, 60, 'effect'), a_emitter=(70, 60, 'hazard'), a_ability=(70, 70, 'item', 'Skill'),
          a_powerup=(60, 60, 'item', 'P'), a_spark=(24, 24, 'effect'), a_coin=(40, 40, 'item', '$'),
          a_sboss=(150, 110, 'boss', 'Boss'), a_wing=(56, 56, 'plane'), a_potion_s=(44, 56, 'item', '+1'),
          a_hp0=(20, 20, 'bar', '', 'off'), a_hp1=(20, 20, 'item', ''), a_hp2=(20, 20, 'effect', '', 'light'),
          a_rock_l=(64, 64, 'hazard'), a_rock_l_hit=(64, 64, 'hazard', '', 'dark'),
          a_rock_s=(36, 36, 'hazard'), a_rock_s_hit=(36, 36, 'hazard', '', 'dark'))
PLANES = 'piaochong:Ladybug mifeng:Bee hudie:Butterfly dujiaoshou:Unicorn fenghuang:Phoenix dahuangya:Duck'
for p in PLANES.split():
    n, l = p.split(':')
    EX['a_' + n] = (96, 96, 'plane', l)
# animation base name -> image shown (one per sequence, or one for all); sequence count;
# ticks; frames per sequence. Pieces are centred on the sprite position.
AN = dict(baodan='a_baodan', baoxiantexiao='baoxiantexiao', baozha=['a_baozha', 'baozha'],
          beijing2='beijing2', bossbaozha='bossbaozha', bossbaozha2='bossbaozha2', caomei='caomei',
          chongcitexiao='a_chongci', chongcitexiao2='chongcitexiao2', dajitexiao='a_hit',
          dangao='dangao', daojubaozhatexiao='a_burst', daojutexiao='a_sparkle',
          daxueping='a_potion_l', direnkaihuo='a_hit', direnzidan1='a_ebullet_s',
          direnzidan2='a_ebullet', feidan='a_missile', feixingqi='feixingqi',
          fenghuangzidanbaozha='a_hit', HP=['a_hp0', 'a_hp1', 'a_hp2'], hudun='hudun',
          huoliqianghua='huoliqianghua', huolong='huolong', huolonghuoyan='a_flame',
          huolongzhendangbo='huolongzhendangbo', jiguan2='a_emitter', jiguang2='jiguang2',
          jinggao='jinggao', jitui='jitui', kaijizi='kaijizi', longdantishi='longdantishi',
          manhua=['manhua1', 'manhua2', 'manhua3', 'manhua4'], nainao='nainao',
          nenglidaoju='a_ability', nenglikaiqi='nenglikaiqi', qianghuadaoju='a_powerup',
          shengjitexiao1='a_spark', shengjitexiao2='a_spark', shengjitexiao3='a_spark',
          shengli='shengli', shengminghuifu='shengminghuifu', shibai='shibai', tangguo='tangguo',
          tiantianquan='a_coin', ui10='ui10', ui14='ui14', ui15='ui15', ui16='ui16',
          vip=['VIP2', 'VIP3'], viptishi=['VIP8', 'VIP6'], xiaohuangya='a_wing', xiaohudie='a_wing',
          xiaoxueping='a_potion_s', yindao=['yindao1_%d' % i for i in range(1, 6)], yun1='yun1',
          yun2='yun2', zhangaiwu='zhangaiwu', zhuangshiwu_dashikuai=['a_rock_l', 'a_rock_l_hit'],
          zhuangshiwu_xiaoshikuai=['a_rock_s', 'a_rock_s_hit'], zuoqijieshao='zuoqijieshao',
          bangzhu=[[('bangzhu1', 0, 0), ('bangzhu%d' % i, 0, -120)] for i in range(2, 6)])
for p in PLANES.split() + ['xiaohuangya', 'xiaohudie']:
    n = p.split(':')[0]
    AN[n + 'yingzi'] = 'a_shadow' if ':' in p else 'a_shadow_s'
    AN[n + 'zidan'] = 'a_pshot' if ':' in p else 'a_pshot_s'
    AN.setdefault(n, 'a_' + n)
for i in range(11):
    AN['diren%d' % i] = 'a_enemy'
for i in range(4):
    AN['boss%d' % i], AN['xiaoboss%d' % i] = 'boss%d' % i, 'a_sboss'
# sequence counts the code selects (default 2; bangzhu exactly 4 = help pages, manhua 4 frames)
NSEQ = dict(fenghuangzidan=7, jiguan2=11, bangzhu=4, manhua=4, HP=3, yindao=5)
SLOW = set('''jinggao baozha baoxiantexiao bossbaozha bossbaozha2 dajitexiao daojubaozhatexiao
daojutexiao direnkaihuo fenghuangzidanbaozha nenglikaiqi shengminghuifu huoliqianghua'''.split())


def anim(base, sizes):
    spec = AN[base]
    seqs = spec if isinstance(spec, list) else [spec]
    seqs = [s if isinstance(s, list) else [(s, 0, 0)] for s in seqs]
    n = NSEQ.get(base, max(2, len(seqs)))
    seqs = (seqs * n)[:n]
    names = sorted({p[0] for s in seqs for p in s})
    sets = []
    for s in seqs:
        if s not in sets:
            sets.append(s)
    ticks, frames = (3, 3) if base in SLOW else (3, 1)
    b = U(base)
    b += struct.pack('>H', len(sets))
    for s in sets:
        b += struct.pack('>H', len(s))
        for nm, dx, dy in s:
            w, h = sizes[nm]
            b += struct.pack('>Hhhb', names.index(nm), dx - w // 2, dy - h // 2, 0)
        b += b'\x00\x00'                       # no bound records, no extra records
    b += struct.pack('>H', len(seqs))
    for s in seqs:
        b += struct.pack('>HH', 0, frames)
        b += struct.pack('>Hhhbbb', sets.index(s), 0, 0, ticks, 0, 0) * frames
    r = B(len(names)) + b''.join(U(nm) for nm in names) + S(len(names))
    for i, nm in enumerate(names):
        r += S(0) + S(0) + S(sizes[nm][0]) + S(sizes[nm][1]) + B(i)
    return b, r, n

# ---------------------------------------------------------------- strings (str_cn.bin)
PLANE_TXT = ['Ladybug: guns circle the plane and fire homing shots. Has a shield bubble.',
             'Bee: a wide fan of shots. Its special pulls all food to you.',
             'Butterfly: fast bursts and spiral shots, with two small wingmen.',
             'Unicorn: parallel shots. Its special is an unstoppable dash.',
             'Phoenix: shots that split into bursts. Comes back to life once.',
             'Duck: a ring of homing shots, two wingmen, a dash and one extra life.']
NAMES5 = ['Bee', 'Butterfly', 'Unicorn', 'Phoenix', 'Duck']
STR = PLANE_TXT + ['Refill your bombs. Price: %a', 'Double score for good. Price: %a',
                   'Get 20000 coins. Price: %a'] + \
    ['Unlock the %s. Price: %%a' % n for n in NAMES5] + \
    ['Unlock the full game. Price: %a', 'Revive with full life. Price: %a', 'Special offer. Price: %a',
     'Coins', 'Already at the highest level.', 'Not enough coins.', 'Plane unlocked!', 'Current ',
     'Next level ', 'Firepower', 'Life', 'Income', 'Bombs', ': ', 'Purchase successful!', 'OK',
     'Confirm purchase', 'OK', 'Cancel', 'You already own this.', 'Exit',
     'Do you want to quit the game?', 'This is the trial version.|Unlock the full game to play on.',
     'Double score:|every point counts twice.|Price: %a', '20000 coins for upgrades.|Price: %a'] + \
    ['Unlock the %s.|Price: %%a' % n for n in NAMES5] + \
    ['Revive now with full life?|Price: %a', 'Refill all your bombs.|Price: %a',
     'VIP pack: 10000 coins|every day. Price: %a', 'This plane is locked.',
     '%name|Version %version||A small plane shooter.|Drag to fly, collect food|and beat the bosses.',
     'Your bombs are already full.', 'Special offer. Price: %a', 'Special offer. Price: %a',
     'Take the reward. Price: %a'] + ['-'] * 7 + \
    ['Lucky reward', 'Your luck today: %a', 'This reward is free.', 'Take this reward for %a.']
assert len(STR) == 64

# ---------------------------------------------------------------- data.bin
LABELS_F = ['...A....', '.A....A.', 'A..A..A.', '.A.A.A.A', 'AA....AA', 'A..A..', '.A..A.',
            'AAAAAA', '..AA..', 'A.A.A.A.']
# waves (BulletTable): label, speed, flight mode, tracking count, hp, carrier count
WAVES = [(3, 4, 0, 0, 2, 1), (1, 4, 1, 0, 3, 0), (2, 4, 2, 1, 3, 1), (5, 4, 3, 0, 3, 1),
         (4, 3, 4, 0, 3, 0), (1, 3, 5, 0, 4, 1), (6, 3, 6, 0, 3, 0), (9, 4, 7, 2, 3, 0),
         (8, 4, 8, 1, 3, 1), (0, 5, 0, 1, 6, 1), (7, 3, 3, 2, 2, 2), (9, 5, 0, 0, 3, 1)]
# food rows (PathTable): start row, end row; types 1-5 per 60 px column (2-5 not in the last)
FOOD = [([0, 1, 0, 1, 0, 1, 0, 1], [1, 0, 1, 0, 1, 0, 1, 0]), ([0, 0, 2, 3, 3, 2, 0, 0], [0, 0, 0, 4, 5, 0, 0, 0]),
        ([5, 0, 0, 4, 4, 0, 0, 0], [0, 1, 1, 0, 0, 1, 1, 0]), ([1] * 8, [0] * 8)]
# rock grids (AnimTable): 1 = FlyingTarget (80 px grid), 2 = GunTurret (60 px grid)
ROCKS = [[[0, 1, 0, 0, 1, 0], [1, 0, 1, 1, 0, 1]], [[2, 0, 2, 0, 2, 0, 2]], [[0, 0, 1, 1, 0, 0], [2, 0, 0, 0, 0, 0, 2]]]
T = 10  # tutorial step (event type 10); delays are frames of 40 ms
SCRIPTS = [[(25, 0, 0), (50, T, 0), (10, T, 0), (50, 0, 1), (40, T, 0), (50, 0, 3), (40, T, 0), (50, 0, 2),
            (40, T, 0), (50, 0, 4), (40, T, 0), (75, 0, 0), (40, T, 0), (100, 0, 9), (100, 1, 0), (150, 2, 0)],
           [(25, 0, 0), (75, 0, 1), (75, 1, 0), (75, 0, 2), (100, 0, 3)],
           [(25, 0, 4), (75, 0, 5), (100, 1, 1), (50, 0, 6), (100, 0, 7)],
           [(25, 0, 8), (75, 0, 10), (75, 1, 2), (75, 0, 11), (75, 0, 9)],
           [(25, 3, 0), (125, 3, 1), (125, 3, 2), (100, 1, 3)],
           [(25, 5, 0), (50, 1, 0)], [(25, 6, 0), (50, 1, 1)], [(25, 7, 0), (50, 1, 2)],
           [(25, 8, 0), (75, 8, 0), (75, 8, 0), (50, 0, 0)], [(25, 9, 0), (100, 0, 1)],
           [(1, 34, 0), (1, 36, 0), (25, 0, 3), (75, 0, 7), (75, 35, 0), (1, 37, 0)]] + \
    [[(50, 12 + k, 0)] for k in range(16)] + [[(50, 28 + k, 0)] for k in range(6)] + \
    [[(100, 1, 3), (150, 2, 0)]]
LEVELS = [(100, 100, [0])]                     # (hp %, time %, script types)
for k in range(32):
    c, cell = divmod(k, 8)
    if cell in (3, 7):
        boss = 27 + sum(1 for j in range(k) if j % 8 in (3, 7)) % 6
    else:
        boss = 11 + sum(1 for j in range(k) if j % 8 not in (3, 7)) % 16
    hazards = {1: [5, 9], 2: [8, 6]}.get(k, [4 + k % 7])  # the trial's levels 2 and 3 carry s9, s8
    LEVELS.append((100 + 10 * c, 100, [1 + k % 3] + hazards + [boss, 33]))
# plane tables [6 planes][4 attributes][20 steps]: upgrade prices; values (firepower = damage,
# life = max energy, income = coins per food, bombs = charges); shots (speed, delay, 2 spare)
PRICE = [[[0] + [100 + 100 * j + 20 * p for j in range(1, 20)] for a in range(4)] for p in range(6)]
VALUE = [[[1 + j // 2 for j in range(20)], [3 + j // 4 for j in range(20)], [10 + 5 * j for j in range(20)],
          [1 + j // 5 for j in range(20)]] for p in range(6)]
SHOT = [[[16 + 2 * j for j in range(20)], [max(3, 8 - j) for j in range(20)], [1] * 20, [1] * 20]
        for p in range(6)]
# bosses: stats [hp, leg ticks, fire %, fire ticks]; attacks [speed, count, interval, idle ticks]
SMALL = [[60 + 10 * k, 40, 40, 40] for k in range(16)]
BIG = [[150 + 40 * k, 50, 40, 50] for k in range(6)]
SMALL_AT = [[[6 + k // 5, 3, 8, 60], [6 + k // 5, 4, 6, 70], [5, 12, 3, 80], [4, 2, 20, 90]] for k in range(16)]
BIG_AT = [[[7, 3, 8, 50], [7, 4, 6, 60], [5, 18, 2, 70], [5, 2, 15, 80], [6, 2, 12, 60], [7, 6, 5, 60],
           [5, 2, 15, 70], [0, 1, 10, 90]] for k in range(6)]
# tuning: fall speed, flame damage, flame scale, supply speed, flame speed, -, special ticks,
# dragon volleys, wingman shot speeds, revenge speed, burst speed, aimed %, revenge %, aimed
# speed, scroll speed
EXTRA = [4, 5, 5, 3, 14, 0, 125, 40, 18, 18, 5, 5, 30, 30, 7, 2]


def data_bin():
    b = I(len(WAVES)) + b''.join(I(v) for w in WAVES for v in w)
    b += I(len(FOOD)) + b''.join(A1(s) + A1(e) for s, e in FOOD)
    b += I(len(SCRIPTS))
    for t, s in enumerate(SCRIPTS):
        b += I(t) + A1([e[0] for e in s]) + A1([e[1] for e in s]) + A1([e[2] for e in s]) + A2([[]] * len(s))
    b += I(len(LEVELS)) + b''.join(I(h) + I(p) + A1(tags + [-1]) for h, p, tags in LEVELS)
    b += I(len(ROCKS)) + b''.join(A2(g) for g in ROCKS)
    b += I(len(LABELS_F)) + b''.join(U(s) for s in LABELS_F)
    b += A3(PRICE) + A3(VALUE) + A3(SHOT)
    b += A2(SMALL) + A2(BIG) + A3(SMALL_AT) + A3(BIG_AT) + A1(EXTRA)
    return b

# ---------------------------------------------------------------- sounds


def tone(fname, hz, secs, serial):
    rate, n = 22050, int(22050 * secs)
    pcm = b''.join(struct.pack('<h', int(9000 * math.sin(2 * math.pi * hz * i / rate) *
                                         min(1, i / 400, (n - i) / 1500))) for i in range(n))
    w = io.BytesIO()
    with wave.open(w, 'wb') as f:
        f.setnchannels(1), f.setsampwidth(2), f.setframerate(rate), f.writeframes(pcm)
    subprocess.run(['oggenc', '-Q', '-s', str(serial), '-o', os.path.join(OUT, fname), '-'],
                   input=w.getvalue(), check=True)


def main():
    if os.path.isdir(OUT):
        for f in os.listdir(OUT):
            p = os.path.join(OUT, f)
            shutil.rmtree(p) if os.path.isdir(p) else os.remove(p)
    names = jstrs('PlaneImageResources.java', 'imageNames')
    dims = [tuple(map(int, p)) for p in re.findall(r'\{\s*(\d+)\s*,\s*(\d+)\s*\}',
                                                     jarr('PlaneImageResources.java', 'imageSizes'))]
    assert len(names) == len(dims) == 315
    sizes = {}
    for fn, (w, h) in zip(names, dims):
        save_image(fn, image(fn.rsplit('.', 1)[0], w, h))
        sizes[fn.rsplit('.', 1)[0]] = (w, h)
    save_image('logo.jpg', image('logo', 260, 144, 'text', 'LOGO'))        # GameConfig.logoFile
    for n, (w, h, k, *rest) in EX.items():
        save_image(n + '.png', image(n, w, h, k, *rest))
        sizes[n] = (w, h)
    counts = {}
    for fn in jstrs('AnimationAssets.java', 'animationFiles'):
        base = fn.rsplit('.', 1)[0]
        b, r, counts[fn] = anim(base, sizes)
        put(fn, b)
        put(base + '.r', r)
    put('str_cn.bin', I(len(STR)) + b''.join(U(s) for s in STR))
    put('data.bin', data_bin())
    for i, fn in enumerate(jstrs('PlaneSoundResources.java', 'soundFiles')):
        tone(fn, 330 * 2 ** (i / 12), 0.25, 100 + i)
    for i, fn in enumerate(jstrs('PlaneMusicResources.java', 'musicFiles')):
        tone(fn, 110 * 2 ** (i * 2 / 12), 1.0, 200 + i)
    shutil.copy(TTF, os.path.join(OUT, '1.ttf'))                            # GameConfig.fontFile
    print('wrote %d files to %s' % (len(os.listdir(OUT)), OUT))
    print('sequences per animation:', ' '.join('%s:%d' % kv for kv in counts.items()))


if __name__ == '__main__':
    main()
