// Stand-in for the Hunarmand app's real API server (not the real one): answers every endpoint of
// network/ApiService.java from its own in-memory state, in the shape of the app's api/response
// classes. Lookups come from lookups.json beside this file; uploads are kept under uploads/ and
// served back at GET /uploads/<folder>/<file>. Usage: node stubs/server/server.js [port] (8089).
// Authenticated calls send "Authorization: Bearer <api_token>" (the token login issued).
// Verification and reset codes are not answered to the app: the stand-in "texts" them by printing
// "SMS to <mobile_no>: <code>" on its console; register and change-password take the typed pin_code.
// Stand-in admin calls (not in the app): POST /admin/disburse, /admin/pay, /admin/complaint-status.
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');

const PORT = Number(process.argv[2] || process.env.PORT || 8089);
const UPLOADS = path.join(__dirname, 'uploads');
const LOOKUPS = JSON.parse(fs.readFileSync(path.join(__dirname, 'lookups.json'), 'utf8'));
const MAX_LOAN_AMOUNT = 500000;      // above this the scheme refuses with status 410
const INSTALLMENTS = 12;             // monthly installments after disbursement
const PROCESSING_FEE_PERCENT = 2;    // added to the payable amount, spread over the installments
const LATE_PENALTY_PERCENT = 1;      // charged on arrears
const SCHEME = {
  scheme_id: 1, scheme_name_e: 'Hunarmand Loan Scheme', scheme_name_u: 'ہنرمند قرضہ اسکیم', scheme_status: '1',
  scheme_min_loan_amount: '10000', scheme_max_loan_amount: String(MAX_LOAN_AMOUNT), scheme_duration: String(INSTALLMENTS),
  scheme_grace_period: '0', scheme_operational_cost: String(PROCESSING_FEE_PERCENT), scheme_budget: '100000000',
  scheme_start_date: '2019-01-01', scheme_end_date: '2030-12-31', scheme_application_start_date: '2019-01-01',
  scheme_application_end_date: '2030-12-31', scheme_remark: null, created_at: '2019-01-01 00:00:00', updated_at: '2019-01-01 00:00:00',
};

const db = { users: [], tokens: new Map(), pins: new Map(), apps: [], complaints: [], seq: {} };
const nextId = (k) => (db.seq[k] = (db.seq[k] || 0) + 1);

// ---------- helpers ----------
const pad = (n, w = 2) => String(n).padStart(w, '0');
const ymd = (d) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const stamp = (d = new Date()) => `${ymd(d)} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const digits = (v) => String(v == null ? '' : v).replace(/\D/g, '');
const str = (v) => (v == null || v === '' ? null : String(v));
const money = (n) => String(Math.round(n));
const ok = (message, data = null) => ({ error: false, status: 200, message, data });
const fail = (message, status = 422) => ({ error: true, status, message, data: null });
const hash = (pw, salt) => crypto.createHash('sha256').update(salt + ':' + pw).digest('hex');
const pin = () => 1000 + crypto.randomInt(9000);
const pinMatches = (key, typed) => db.pins.has(key) && String(db.pins.get(key)) === String(typed == null ? '' : typed).trim();
const lookup = (list, key, id) => (LOOKUPS[list] || []).find((r) => String(r[key]) === String(id));
const missing = (o, keys) => keys.filter((k) => o[k] == null || String(o[k]).trim() === '');
function addMonths(d, k) {
  const last = new Date(d.getFullYear(), d.getMonth() + k + 1, 0).getDate();
  return new Date(d.getFullYear(), d.getMonth() + k, Math.min(d.getDate(), last));
}
function parseDate(s) {
  const m = /^(\d{4})-(\d{2})-(\d{2})/.exec(s || '');
  return m ? new Date(+m[1], +m[2] - 1, +m[3]) : null;
}

// ---------- request bodies ----------
function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks)));
    req.on('error', reject);
  });
}
function parseMultipart(buf, boundary) {
  const out = { fields: {}, files: {} }, delim = Buffer.from('--' + boundary);
  let pos = buf.indexOf(delim);
  while (pos !== -1) {
    pos += delim.length;
    if (buf.toString('latin1', pos, pos + 2) === '--') break;
    const headEnd = buf.indexOf('\r\n\r\n', pos);
    const next = headEnd < 0 ? -1 : buf.indexOf(delim, headEnd + 4);
    if (next < 0) break;
    const head = buf.toString('utf8', pos, headEnd), body = buf.subarray(headEnd + 4, next - 2);
    const name = (/(?:^|[;\s])name="([^"]*)"/i.exec(head) || [])[1];
    const filename = (/filename="([^"]*)"/i.exec(head) || [])[1];
    const type = (/content-type:\s*([^\r\n;]+)/i.exec(head) || [])[1];
    if (name != null) {
      if (filename != null) out.files[name] = { filename, type: type || 'application/octet-stream', data: body };
      else out.fields[name] = body.toString('utf8');
    }
    pos = next;
  }
  return out;
}
async function parseBody(req) {
  const buf = await readBody(req), type = req.headers['content-type'] || '';
  if (!buf.length) return { fields: {}, files: {} };
  if (/multipart\/form-data/i.test(type)) {
    const b = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(type);
    if (!b) throw new Error('multipart body without boundary');
    return parseMultipart(buf, (b[1] || b[2]).trim());
  }
  if (/json/i.test(type)) return { fields: JSON.parse(buf.toString('utf8')), files: {} };
  return { fields: Object.fromEntries(new URLSearchParams(buf.toString('utf8'))), files: {} };
}

// ---------- uploads ----------
const MIME = { '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.png': 'image/png', '.gif': 'image/gif', '.webp': 'image/webp', '.pdf': 'application/pdf', '.txt': 'text/plain' };
function saveUpload(folder, file) {
  let ext = path.extname(file.filename || '').toLowerCase();
  if (!/^\.[a-z0-9]{1,5}$/.test(ext)) ext = '.bin';
  const name = `${Date.now()}_${crypto.randomBytes(4).toString('hex')}${ext}`;
  fs.mkdirSync(path.join(UPLOADS, folder), { recursive: true });
  fs.writeFileSync(path.join(UPLOADS, folder, name), file.data);
  return { name, folder, ext: ext.slice(1), size: file.data.length, mime: MIME[ext] || file.type };
}
// multipart part -> [folder, where it goes (attachment file_for, or guarantor/property field)]
const APP_FILES = {
  applicant_picture: ['applicant_pictures', 'picture'], applicant_cnic: ['applicant_cnics', 'cnic'],
  applicant_cnic_back: ['applicant_cnics', 'cnic_back'], electricity_bill: ['utility_bills', 'electricity_bill'],
  water_bill: ['utility_bills', 'water_bill'], sanitory_bill: ['utility_bills', 'sanitory_bill'],
  gurrantor_pic: ['guarantor_pictures', 'guarantor_image_file'], gurrantor_cnic: ['guarantor_cnics', 'guarantor_cnic_file'],
  gurrantor_cnic_back: ['guarantor_cnics', 'guarantor_cnic_back_file'], salary_slip: ['guarantor_salary_slips', 'guarantor_salary_slip_file'],
  proof_of_ownership: ['proof_of_ownerships', 'property_proof_of_ownership_file'],
};
const MEMBER_FILES = {
  member_pictures: ['member_pictures', 'member_image_file'], member_cnics: ['member_cnics', 'member_cnic_file'],
  member_cnics_back: ['member_cnics', 'member_cnic_back_file'],
};

// ---------- views (shapes of the Java response classes) ----------
function userView(u, token) {
  return { user_id: u.id, name: u.name, cnic: u.cnic, mobile_no: u.mobile_no, api_token: token, user_status: '1',
    user_remark: null, created_at: u.created_at, updated_at: u.updated_at };
}
function plan(a) {
  const d = a.disbursement, start = parseDate(d.date), today = new Date();
  const fee = Math.round(d.amount * PROCESSING_FEE_PERCENT / 100), total = d.amount + fee;
  const perMonth = Math.ceil(total / INSTALLMENTS);
  const dueBy = (k) => Math.min(total, Math.max(0, k) * perMonth);        // cumulative amount due after k installments
  const dueDates = Array.from({ length: INSTALLMENTS }, (_, i) => addMonths(start, i + 1));
  const dueCount = dueDates.filter((x) => x <= today).length;
  const k = dueDates.findIndex((x) => x.getFullYear() === today.getFullYear() && x.getMonth() === today.getMonth()) + 1;
  const paid = a.payments.reduce((s, p) => s + p.amount, 0);
  const arrears = Math.max(0, dueBy(k ? k - 1 : dueCount) - paid), penalty = Math.round(arrears * LATE_PENALTY_PERCENT / 100);
  const current = k ? dueBy(k) - dueBy(k - 1) : 0;
  const status = paid >= total ? 'Completed' : !k ? 'No installment this month'
    : paid >= dueBy(k) ? 'Paid' : dueDates[k - 1] <= today ? 'Due' : 'Upcoming';
  return { fee, total, perMonth, paid, arrears, penalty, current, status, finished: paid >= total,
    dueDate: k ? ymd(dueDates[k - 1]) : '-', payableNow: Math.max(0, dueBy(k || dueCount) - paid) + penalty };
}
function paymentView(a, p) {
  const f = a.form, bank = lookup('banks', 'bank_id', f.bank_id), dist = lookup('districts', 'district_id', f.district_business_id || f.district_id);
  return { payment_id: p.id, registration_id: a.number, cnic_no: f.cnic, full_name: f.name, bank_id: str(f.bank_id),
    bank_name: bank ? bank.bank_name_e : null, bank_branch_code: str(f.branch_code), bank_branch_name: null,
    payment_mode: 'Bank Deposit', payment_mode_id: '1', payment_status: 'Paid', payment_status_id: '1',
    payment_voucher_no: p.voucher, reference_no: p.txn, reference_timestamp: String(p.time), region_id: dist ? String(dist.district_id) : null,
    region_name: dist ? dist.district_name_e : null, remarks_by_bop: 'Payment received', remarks_by_bop_id: '1',
    scheme_id: String(SCHEME.scheme_id), scheme_name: SCHEME.scheme_name_e, transaction_amount: money(p.amount),
    transaction_no: p.txn, transaction_timestamp: String(p.time), created_at: p.created_at, updated_at: p.created_at };
}
function disbursementView(a) {
  const d = a.disbursement, f = a.form, p = plan(a), last = a.payments[a.payments.length - 1];
  const dist = lookup('districts', 'district_id', f.district_business_id || f.district_id), cl = lookup('clusters', 'cluster_id', f.cluster_id);
  return { disbursement_id: d.id, registration_id: a.number, application_id: String(a.id), batch_id: '1', batch_name: 'Batch 1',
    batch_timestamp: d.created_at, transaction_no: d.txn, transaction_timestamp: d.created_at, disbursement_timestamp: `${d.date} 00:00:00`,
    disbursement_is_deleted: '0', disbursement_status: 'Disbursed', disbursement_status_id: '1', disbursement_is_pull: '1',
    pull_status: null, pull_status_id: null, pull_status_remarks_by_bop: null, remarks_by_bop_id: '1', remarks_by_bop: 'Disbursed',
    remarks_by_psic: null, region_id: dist ? String(dist.district_id) : null, region_name: dist ? dist.district_name_e : null,
    scheme_id: String(SCHEME.scheme_id), scheme_name: SCHEME.scheme_name_e, district_id: str(f.district_business_id || f.district_id),
    district_name: dist ? dist.district_name_e : null, cluster_id: str(f.cluster_id), cluster_name: cl ? cl.cluster_name_e : null,
    full_name: f.name, cnic_no: f.cnic, mobile_no: str(f.cell_number), bank_id: str(f.bank_id), loan_amount_to_disburse: money(d.amount),
    account_no: str(f.account_number), account_title: str(f.account_title), branch_code: str(f.branch_code), bank_loan_status: 'Disbursed',
    loan_is_finished: p.finished ? '1' : '0', arrears: money(p.arrears), loan_start_date: d.date, total_loan_amount: money(d.amount),
    total_paid: money(p.paid), total_payable: money(p.total), late_payment_penalty_charges: money(p.penalty), last_additional_amount: '0',
    last_installment_pay_amount: last ? money(last.amount) : '0', current_month_installment: money(p.current),
    last_installment_pay_date: last ? last.date : null, net_due_amount: money(p.payableNow),
    created_at: d.created_at, updated_at: d.created_at };
}
function applicationView(a) {
  const f = a.form, id = String(a.id);
  const files = (o) => ({ created_at: a.created_at, updated_at: a.updated_at, application_id: id, ...o });
  return {
    application_id: a.id, application_number: a.number, user_id: String(a.userId), application_status: a.disbursement ? 'Disbursed' : 'Submitted',
    application_process_status: a.disbursement ? 'Accepted' : 'In Progress', application_remark: null,
    name: str(f.name), father_name: str(f.father_name), father_or_husband: str(f.entered_value) || "Father's Name", cnic: str(f.cnic),
    mobile_no: str(f.cell_number), dob: str(f.dob), education_id: str(f.education_id), gender: str(f.gender),
    marital_status: str(f.marital_status), department: str(f.department), district_id: str(f.district_id), tehsil_id: str(f.tehsil_id),
    permanent_address: str(f.address), nature_of_business: str(f.nature_of_business), cluster_id: str(f.cluster_id),
    reason_for_loan: str(f.purpose_of_loan), district_business_id: str(f.district_business_id), location_business_id: str(f.location_business_id),
    business_address: str(f.business_address), nature_of_loan: str(f.nature_of_loan), details_of_loan: str(f.details_of_loan),
    no_of_persons: str(f.no_of_members) || (a.members.length ? String(a.members.length) : null), work_by: str(f.who_will_work),
    work_by_others: str(f.work_by_others), name_of_worker: str(f.name_of_person_who_work), business_cnic: str(f.cnic_number_business),
    business: str(f.business), loan_amount: str(f.loan_amount), bank_id: str(f.bank_id), account_title: str(f.account_title),
    account_number: str(f.account_number), branch_code: str(f.branch_code), loan_security_id: str(f.security_type),
    created_at: a.created_at, updated_at: a.updated_at,
    attachments: a.attachments.map((t) => files({ file_id: t.id, file_for: t.file_for, file_name: t.name, file_full_path: `uploads/${t.folder}/`,
      file_extension: t.ext, file_mime_type: t.mime, file_size: String(t.size) })),
    guarantors: a.guarantor ? [files({ guarantor_id: a.guarantor.id, guarantor_name: a.guarantor.guarantor_name, guarantor_cnic: a.guarantor.guarantor_cnic,
      guarantor_image_file: a.guarantor.guarantor_image_file || null, guarantor_cnic_file: a.guarantor.guarantor_cnic_file || null,
      guarantor_cnic_back_file: a.guarantor.guarantor_cnic_back_file || null, guarantor_salary_slip_file: a.guarantor.guarantor_salary_slip_file || null })] : [],
    mortgage_properties: a.property ? [files({ property_id: a.property.id, property_type_id: str(a.property.property_type),
      property_subtype_id: str(a.property.property_sub_type), property_detail: str(a.property.details), property_machinery_name: str(a.property.machinery_name),
      property_proof_of_ownership_file: a.property.property_proof_of_ownership_file || null })] : [],
    members: a.members.map((m) => files({ member_id: m.id, member_name: m.member_name, member_cnic: m.member_cnic,
      member_image_file: m.member_image_file || null, member_cnic_file: m.member_cnic_file || null, member_cnic_back_file: m.member_cnic_back_file || null })),
    disbursement: a.disbursement ? disbursementView(a) : null,
  };
}
function planView(a) {
  const p = plan(a), pays = a.payments.map((x) => paymentView(a, x));
  return { application_number: a.number, scheme: SCHEME, loan_start_date: a.disbursement.date, total_loan_amount: money(a.disbursement.amount),
    processing_fee: money(p.fee), total_payable: money(p.total), per_month_installment: money(p.perMonth), total_paid: money(p.paid),
    remaining_loan_amount: money(Math.max(0, p.total - p.paid)), current_month_installment: money(p.current), arrears: money(p.arrears),
    late_payment_penalty_charges: money(p.penalty), total_payable_current_month: money(p.payableNow),
    current_month_installment_status: p.status, payment_date_current_month: p.dueDate,
    last_payment: pays.length ? pays[pays.length - 1] : null, payments: pays };
}
const complaintView = (c) => ({ complaint_id: c.id, complaint_no: c.no, complaint_type: c.type, complaint_desc: c.desc,
  complaint_status: c.status, created_at: c.created_at, updated_at: c.updated_at });

// ---------- endpoints ----------
function findUser(cnic, mobile) {
  return db.users.find((u) => (cnic && digits(u.cnic) === digits(cnic)) || (mobile && digits(u.mobile_no) === digits(mobile)));
}
function authUser(req) {
  const h = req.headers.authorization || req.headers.api_token || req.headers['api-token'] || '';
  return db.tokens.get(String(h).replace(/^Bearer\s+/i, '').trim());
}
const findApp = (user, f) => db.apps.find((a) => a.userId === user.id &&
  ((f.application_id != null && String(a.id) === String(f.application_id)) || (f.application_number != null && a.number === String(f.application_number).trim())));

function submitApplication(user, body) {
  let form = body.fields.form_data != null ? body.fields.form_data : body.fields;
  if (typeof form === 'string') { try { form = JSON.parse(form); } catch (e) { return fail('form_data is not valid JSON'); } }
  const f = (form && form.data) || form || {};
  const miss = missing(f, ['name', 'cnic', 'loan_amount']);
  if (miss.length) return fail('Required fields missing: ' + miss.join(', '));
  if (digits(f.cnic).length !== 13) return fail('CNIC must have 13 digits');
  const amount = Number(digits(f.loan_amount));
  if (!(amount > 0) || !/^\s*[\d,]+\s*$/.test(String(f.loan_amount))) return fail('Loan amount must be a positive number');
  if (amount > MAX_LOAN_AMOUNT) return fail(`Loan amount exceeds the scheme limit of Rs. ${MAX_LOAN_AMOUNT}. Please enter a loan amount up to ${MAX_LOAN_AMOUNT}.`, 410);
  if (f.guarantor && missing(f.guarantor, ['guarantor_name', 'guarantor_cnic']).length) return fail('Guarantor name and CNIC are required');
  if (f.mortgage_property && missing(f.mortgage_property, ['property_type']).length) return fail('Property type is required');
  // An applicant CNIC this user already applied with updates that application (the edit flow sends no id).
  let a = db.apps.find((x) => x.userId === user.id && digits(x.form.cnic) === digits(f.cnic)), now = stamp();
  if (a && a.disbursement) return fail('The loan of this applicant has already been disbursed; it can no longer be changed', 409);
  const isNew = !a;
  if (isNew) {
    const id = nextId('app');
    a = { id, number: `${new Date().getFullYear()}${pad(id, 4)}`, userId: user.id, created_at: now, attachments: [], members: [],
      prevMembers: [], guarantor: null, property: null, disbursement: null, payments: [] };
    db.apps.push(a);
  } else { a.prevMembers = a.members.concat(a.prevMembers); a.members = []; }   // members are uploaded again after this call
  a.form = f; a.updated_at = now;
  const oldG = a.guarantor || {}, oldP = a.property || {};
  a.guarantor = f.guarantor ? { ...oldG, id: oldG.id || nextId('guarantor'), guarantor_name: f.guarantor.guarantor_name, guarantor_cnic: f.guarantor.guarantor_cnic } : null;
  a.property = f.mortgage_property ? { ...oldP, id: oldP.id || nextId('property'), ...f.mortgage_property } : null;
  for (const [part, file] of Object.entries(body.files)) {
    const [folder, target] = APP_FILES[part] || [];
    if (!folder || !file.data.length) continue;
    const saved = saveUpload(folder, file);
    if (target.startsWith('guarantor_')) { if (a.guarantor) a.guarantor[target] = saved.name; }
    else if (target.startsWith('property_')) { if (a.property) a.property[target] = saved.name; }
    else a.attachments = a.attachments.filter((t) => t.file_for !== target).concat({ id: nextId('file'), file_for: target, ...saved });
  }
  return ok(isNew ? 'Application submitted successfully' : 'Application updated successfully', { application_id: a.id, application_number: a.number });
}

function submitMember(body) {
  const f = body.fields, a = db.apps.find((x) => String(x.id) === String(f.application_id).trim());
  if (!a) return fail('Unknown application_id', 404);
  const miss = missing(f, ['member_name', 'member_cnic']);
  if (miss.length) return fail('Required fields missing: ' + miss.join(', '));
  if (digits(f.member_cnic).length !== 13) return fail('Member CNIC must have 13 digits');
  const same = (m) => digits(m.member_cnic) === digits(f.member_cnic);
  let m = a.members.find(same);
  if (!m) { const prev = a.prevMembers.find(same) || {}; m = { ...prev, id: prev.id || nextId('member') }; a.members.push(m); }
  Object.assign(m, { member_name: f.member_name, member_cnic: f.member_cnic });
  for (const [part, file] of Object.entries(body.files)) {
    const [folder, field] = MEMBER_FILES[part] || [];
    if (folder && file.data.length) m[field] = saveUpload(folder, file).name;
  }
  a.updated_at = stamp();
  return ok('Member saved successfully', { member_id: m.id, application_id: a.id });
}

const ROUTES = {
  'pre-register': (b) => {
    const f = b.fields, miss = missing(f, ['name', 'mobile_no', 'cnic', 'password']);
    if (miss.length) return fail('Required fields missing: ' + miss.join(', '));
    const u = findUser(f.cnic, f.mobile_no);
    if (u) return fail(digits(u.cnic) === digits(f.cnic) ? 'This CNIC is already registered' : 'This mobile number is already registered', 409);
    const code = pin();
    db.pins.set('register:' + digits(f.mobile_no), code);
    console.log(`SMS to ${f.mobile_no}: ${code}`);
    return ok(`Verification code sent to ${f.mobile_no}`);
  },
  'register': (b) => {
    const f = b.fields, miss = missing(f, ['name', 'mobile_no', 'cnic', 'password']);
    if (miss.length) return fail('Required fields missing: ' + miss.join(', '));
    if (findUser(f.cnic, f.mobile_no)) return fail('This CNIC or mobile number is already registered', 409);
    if (!pinMatches('register:' + digits(f.mobile_no), f.pin_code)) return fail('Invalid verification code');
    const salt = crypto.randomBytes(8).toString('hex'), now = stamp();
    db.users.push({ id: nextId('user'), name: f.name, mobile_no: f.mobile_no, email: f.email || null, cnic: f.cnic, salt,
      password: hash(f.password, salt), created_at: now, updated_at: now });
    db.pins.delete('register:' + digits(f.mobile_no));
    return ok('Registered successfully, please log in');
  },
  'forgot-password': (b) => {
    const u = findUser(null, b.fields.mobile_no);
    if (!u) return fail('No account is registered with this mobile number', 404);
    const code = pin();
    db.pins.set('reset:' + digits(u.mobile_no), code);
    console.log(`SMS to ${u.mobile_no}: ${code}`);
    return ok(`Password reset code sent to ${u.mobile_no}`);
  },
  'change-password': (b) => {
    const u = findUser(null, b.fields.mobile_no);
    if (!u) return fail('No account is registered with this mobile number', 404);
    if (missing(b.fields, ['password']).length) return fail('Password is required');
    if (!pinMatches('reset:' + digits(u.mobile_no), b.fields.pin_code)) return fail('Invalid password reset code');
    u.password = hash(b.fields.password, u.salt); u.updated_at = stamp();
    db.pins.delete('reset:' + digits(u.mobile_no));
    return ok('Password updated successfully');
  },
  'login': (b, user) => {
    const u = findUser(b.fields.cnic || '-', null);
    // Without a password, the token of this user's earlier login re-syncs it (the app's start keeps no password).
    if (!u || (b.fields.password ? u.password !== hash(b.fields.password, u.salt) : user !== u)) return fail('Invalid CNIC or password', 401);
    const token = crypto.randomBytes(24).toString('hex');
    db.tokens.set(token, u);
    return ok('Logged in successfully', { user: userView(u, token), ...LOOKUPS });
  },
  'application-submit': (b, user) => submitApplication(user, b),
  'application-member-submit': (b) => submitMember(b),
  'application-list': (b, user) => {
    const list = db.apps.filter((a) => a.userId === user.id).map(applicationView);
    return ok(list.length ? 'Applications' : 'You have not submitted any application yet', list);
  },
  'get-application': (b, user) => {
    const a = findApp(user, { application_number: b.fields.application_number || '' });
    return a ? ok('Application found', applicationView(a)) : fail('No application found with this number', 404);
  },
  'get-application-installment-plan': (b, user) => {
    const a = findApp(user, { application_id: b.fields.application_id || '' });
    if (!a) return fail('No application found with this id', 404);
    return a.disbursement ? ok('Installment plan', planView(a)) : fail('Installment plan will be available after disbursement of loan amount.', 404);
  },
  'complaint-submit': (b, user) => {
    const d = b.fields.data || b.fields;
    const type = d.complaint_type != null ? d.complaint_type : d.type_id, desc = d.complaint_desc != null ? d.complaint_desc : d.description;
    if (type == null || !lookup('complaint_types', 'type_id', type)) return fail('Please select a valid complaint type');
    if (desc == null || !String(desc).trim()) return fail('Please enter the complaint description');
    const id = nextId('complaint'), now = stamp();
    const c = { id, no: `CMP-${new Date().getFullYear()}-${pad(id, 4)}`, userId: user.id, type: String(type), desc: String(desc),
      status: 'In Progress', created_at: now, updated_at: now };
    db.complaints.push(c);
    return ok('Complaint submitted successfully', { complaint_id: c.id, complaint_no: c.no });
  },
  'complaint-list': (b, user) => ok('Complaints', db.complaints.filter((c) => c.userId === user.id).map(complaintView)),
  // ---- stand-in administration (not part of the app) ----
  'admin/disburse': (b) => {
    const f = b.fields, a = db.apps.find((x) => x.number === String(f.application_number || '').trim() || String(x.id) === String(f.application_id));
    if (!a) return fail('Unknown application', 404);
    const amount = Number(digits(f.amount != null ? f.amount : a.form.loan_amount)), date = f.date || ymd(new Date());
    if (!(amount > 0)) return fail('amount must be a positive number');
    if (!parseDate(date)) return fail('date must be yyyy-MM-dd');
    a.disbursement = { id: (a.disbursement && a.disbursement.id) || nextId('disbursement'), amount, date: ymd(parseDate(date)),
      txn: 'TXN' + crypto.randomInt(1e8, 1e9), created_at: stamp() };
    return ok('Disbursement recorded', applicationView(a).disbursement);
  },
  'admin/pay': (b) => {
    const f = b.fields, a = db.apps.find((x) => x.number === String(f.application_number || '').trim() || String(x.id) === String(f.application_id));
    if (!a || !a.disbursement) return fail(a ? 'The loan has not been disbursed' : 'Unknown application', 404);
    const amount = Number(digits(f.amount != null ? f.amount : plan(a).perMonth)), d = parseDate(f.date || ymd(new Date()));
    if (!(amount > 0) || !d) return fail('amount must be positive and date yyyy-MM-dd');
    const txn = 'PAY' + crypto.randomInt(1e8, 1e9);
    a.payments.push({ id: nextId('payment'), amount, date: ymd(d), time: d.getTime(), txn, voucher: 'V' + txn.slice(3), created_at: stamp() });
    a.payments.sort((x, y) => x.time - y.time);
    return ok('Payment recorded', planView(a));
  },
  'admin/complaint-status': (b) => {
    const c = db.complaints.find((x) => x.no === String(b.fields.complaint_no || '').trim());
    if (!c || missing(b.fields, ['status']).length) return fail(c ? 'status is required' : 'Unknown complaint', c ? 422 : 404);
    c.status = String(b.fields.status); c.updated_at = stamp();
    return ok('Complaint status updated', complaintView(c));
  },
};
const AUTHENTICATED = new Set(['application-submit', 'application-list', 'get-application', 'get-application-installment-plan', 'complaint-submit', 'complaint-list']);

// ---------- server ----------
function send(res, code, obj) {
  const body = JSON.stringify(obj);
  res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(body) });
  res.end(body);
}
function serveUpload(res, rel) {
  const file = path.join(UPLOADS, path.normalize(decodeURIComponent(rel)).replace(/^(\.\.[/\\])+/, ''));
  if (!file.startsWith(UPLOADS + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) return send(res, 404, fail('Not found', 404));
  res.writeHead(200, { 'Content-Type': MIME[path.extname(file).toLowerCase()] || 'application/octet-stream' });
  fs.createReadStream(file).pipe(res);
}
const server = http.createServer(async (req, res) => {
  try {
    const route = new URL(req.url, 'http://x').pathname.replace(/^\/+|\/+$/g, '');
    if (req.method === 'GET' && route.startsWith('uploads/')) return serveUpload(res, route.slice(8));
    const handler = ROUTES[route];
    if (!handler) return send(res, 404, fail('Not found', 404));
    if (req.method !== 'POST') return send(res, 405, fail('Method not allowed', 405));
    let body;
    try { body = await parseBody(req); } catch (e) { return send(res, 400, fail('Malformed request body: ' + e.message, 400)); }
    const user = authUser(req);
    if (AUTHENTICATED.has(route) && !user) return send(res, 200, fail('Unauthenticated: please log in again', 401));
    send(res, 200, handler(body, user));
  } catch (e) {
    console.error(e);
    send(res, 500, fail('Internal error of the stand-in server', 500));
  }
});
server.listen(PORT, () => console.log(`Hunarmand stand-in server listening on http://localhost:${PORT}/`));
